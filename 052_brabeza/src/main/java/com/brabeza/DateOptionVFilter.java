package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.SlippedLateProgress;

/**
 * An entry of the date box: tasks that slipped or are late in progress, as the criteria of
 * FilterCondition (the main program's SlippedLateProgress).
 */
public class DateOptionVFilter {

	public static LinkedList<FilterCondition> create() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), FilterCondition::new);
	}
}
