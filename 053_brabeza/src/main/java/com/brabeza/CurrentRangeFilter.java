package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;

/**
 * The filter of tasks actually in progress during a range of dates, as the criteria of
 * FilterCondition (the main program's ActualStartFinishDatesInDateRange).
 */
public class CurrentRangeFilter {

	public static LinkedList<FilterCondition> create(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), FilterCondition::new);
	}
}
