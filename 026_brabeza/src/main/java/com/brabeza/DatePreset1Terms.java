package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
/**
 * The 026 filter bar's criteria of the tasks that slipped or made late progress (the main program's SlippedLateProgress).
 */
public class DatePreset1Terms {

	private DatePreset1Terms() {
	}

	public static LinkedList<FilterTerm> create() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), FilterTerm::new);
	}
}
