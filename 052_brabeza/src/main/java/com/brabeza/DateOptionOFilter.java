package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.LateOverbudget;

/**
 * An entry of the date box: late or over-budget tasks, as the criteria of FilterCondition (the
 * main program's LateOverbudget).
 */
public class DateOptionOFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), FilterCondition::new);
	}
}
