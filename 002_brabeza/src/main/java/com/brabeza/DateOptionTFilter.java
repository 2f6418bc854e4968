package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;

/**
 * The fourth preset entry of the date box: tasks with estimated durations, as the criteria of
 * FilterCondition (the main program's TasksWithEstimatedDurations).
 */
public class DateOptionTFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), FilterCondition::new);
	}
}
