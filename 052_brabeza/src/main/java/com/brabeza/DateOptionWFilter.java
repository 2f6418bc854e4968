package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippingTasks;

/**
 * An entry of the date box: slipping tasks, as the criteria of FilterCondition (the main
 * program's SlippingTasks).
 */
public class DateOptionWFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), FilterCondition::new);
	}
}
