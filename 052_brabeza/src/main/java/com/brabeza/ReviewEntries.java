package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * An entry of the status box: tasks over their work budget, as the criteria of FilterCondition
 * (the main program's WorkOverbudget).
 */
public class ReviewEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(WorkOverbudget.getExpression(), FilterCondition::new);
	}
}
