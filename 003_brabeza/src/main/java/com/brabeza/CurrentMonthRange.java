package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;

/**
 * The 003 filter bar's date filter: tasks that slipped or are late in progress (the main program's
 * {@link SlippedLateProgress}).
 */
public class CurrentMonthRange {

	private CurrentMonthRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return SlippedLateProgress.getExpression();
	}
}
