package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;

/**
 * The criteria of the task range entry of the dateformat version's filter bar: the main
 * program's {@link TaskIDWithinRange} expression (from the first ID to the last; -1 for no end).
 */
public class RangeFilterSource {

	private RangeFilterSource() {
	}

	public static LinkedList<SteelJFilterCriteria> getFilters(int start, int end) {
		return TaskIDWithinRange.getExpression(start, end);
	}
}
