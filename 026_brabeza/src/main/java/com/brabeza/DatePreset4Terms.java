package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
/**
 * The 026 filter bar's criteria of the tasks with estimated durations (the main program's TasksWithEstimatedDurations).
 */
public class DatePreset4Terms {

	private DatePreset4Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), FilterTerm::new);
	}
}
