package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.Overdue;

/**
 * An entry of the status box: overdue tasks, as the criteria of FilterCondition (the main
 * program's Overdue).
 */
public class ActivityEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(Overdue.getExpression(), FilterCondition::new);
	}
}
