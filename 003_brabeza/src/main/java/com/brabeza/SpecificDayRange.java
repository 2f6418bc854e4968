package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.ShouldStartBy;

/**
 * The 003 filter bar's date filter: tasks that should have started by the date (the main program's
 * {@link ShouldStartBy}).
 */
public class SpecificDayRange {

	private SpecificDayRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create(Date date) {
		return ShouldStartBy.getExpression(date);
	}
}
