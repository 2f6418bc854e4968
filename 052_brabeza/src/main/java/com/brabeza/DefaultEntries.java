package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.IncompleteTasks;

/**
 * An entry of the status box: incomplete tasks, as the criteria of FilterCondition (the main
 * program's IncompleteTasks).
 */
public class DefaultEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(IncompleteTasks.getExpression(), FilterCondition::new);
	}
}
