package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * The fifth preset entry of the date box: tasks with fixed dates, as the criteria of
 * FilterCondition (the main program's TasksWithFixedDates).
 */
public class DateOptionUFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), FilterCondition::new);
	}
}
