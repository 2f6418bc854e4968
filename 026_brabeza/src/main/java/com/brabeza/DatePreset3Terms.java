package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
/**
 * The 026 filter bar's criteria of the tasks with deadlines (the main program's TasksWithDeadlines).
 */
public class DatePreset3Terms {

	private DatePreset3Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), FilterTerm::new);
	}
}
