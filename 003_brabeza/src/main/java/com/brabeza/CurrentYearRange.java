package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.SlippingTasks;

/**
 * The 003 filter bar's date filter: slipping tasks (the main program's {@link SlippingTasks}).
 */
public class CurrentYearRange {

	private CurrentYearRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return SlippingTasks.getExpression();
	}
}
