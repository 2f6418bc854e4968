package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;
/**
 * The 026 filter bar's criteria of the tasks with fixed dates (the main program's TasksWithFixedDates).
 */
public class DatePreset5Terms {

	private DatePreset5Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), FilterTerm::new);
	}
}
