package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ShouldStartBy;

/**
 * The filter of tasks that should have started by a date and have not, as the criteria of
 * FilterCondition (the main program's ShouldStartBy).
 */
public class SingleDateFilter {

	public static LinkedList<FilterCondition> create(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), FilterCondition::new);
	}
}
