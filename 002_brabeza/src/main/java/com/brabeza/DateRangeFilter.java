package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;

/**
 * The filter of tasks in progress during a range of dates, as the criteria of
 * FilterCondition: starting by its end and finishing from its start (the main program's
 * StartFinishDatesOverlapDateRange).
 */
public class DateRangeFilter {

	public static LinkedList<FilterCondition> create(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), FilterCondition::new);
	}
}
