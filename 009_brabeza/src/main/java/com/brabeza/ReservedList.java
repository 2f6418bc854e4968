package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;

/** The filter of the gui version's filter bar that keeps the tasks whose ID lies in a range (end -1: no end). */
public class ReservedList {

	private ReservedList() {
	}

	public static LinkedList<SteelJFilterCriteria> build(int start, int end) {
		return TaskIDWithinRange.getExpression(start, end);
	}
}
