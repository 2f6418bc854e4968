package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;

/**
 * The filter of tasks in progress between two dates, as the criteria of FilterCondition:
 * starting by the end and finishing from the start (the main program's
 * StartFinishDatesOverlapDateRange).
 */
public class DateBetweenFilter {

	public static LinkedList<FilterCondition> create(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), FilterCondition::new);
	}
}
