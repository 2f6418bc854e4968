package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.LateOverbudget;
/**
 * The 026 filter bar's criteria of the late or over-budget tasks (the main program's LateOverbudget).
 */
public class DatePreset6Terms {

	private DatePreset6Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), FilterTerm::new);
	}
}
