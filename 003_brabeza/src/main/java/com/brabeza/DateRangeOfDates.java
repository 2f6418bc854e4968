package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;

/**
 * The 003 filter bar's date filter: tasks whose start-finish span overlaps the range (the main
 * program's {@link StartFinishDatesOverlapDateRange}).
 */
public class DateRangeOfDates {

	private DateRangeOfDates() {
	}

	public static LinkedList<SteelJFilterCriteria> create(Date start, Date end) {
		return StartFinishDatesOverlapDateRange.getExpression(start, end);
	}
}
