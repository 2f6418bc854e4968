package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.CompletedTasks;

/**
 * An entry of the status box: completed tasks, as the criteria of FilterCondition (the main
 * program's CompletedTasks).
 */
public class TrendEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(CompletedTasks.getExpression(), FilterCondition::new);
	}
}
