package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;

/**
 * The filters of a period of dates, as the criteria of FilterCondition: tasks that should have
 * started by its start or finished by its end and have not (the main program's ShouldStartFinishBy),
 * or tasks whose date in a column lies within it (DateColumnInDateRange).
 */
public class PeriodFilter {

	public static LinkedList<FilterCondition> create(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), FilterCondition::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the period. */
	public static LinkedList<FilterCondition> create(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), FilterCondition::new);
	}
}
