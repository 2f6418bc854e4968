package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;

/**
 * The third preset entry of the date box: tasks with deadlines, as the criteria of
 * FilterCondition (the main program's TasksWithDeadlines).
 */
public class DateOptionSFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), FilterCondition::new);
	}
}
