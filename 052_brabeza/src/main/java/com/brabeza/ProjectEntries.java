package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.NotYetStarted;

/**
 * An entry of the status box: tasks not yet started, as the criteria of FilterCondition (the
 * main program's NotYetStarted).
 */
public class ProjectEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(NotYetStarted.getExpression(), FilterCondition::new);
	}
}
