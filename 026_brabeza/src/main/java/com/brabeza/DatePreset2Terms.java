package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippingTasks;
/**
 * The 026 filter bar's criteria of the slipping tasks (the main program's SlippingTasks).
 */
public class DatePreset2Terms {

	private DatePreset2Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), FilterTerm::new);
	}
}
