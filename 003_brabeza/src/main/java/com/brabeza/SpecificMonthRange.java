package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;

/**
 * The 003 filter bar's date filter: tasks that should start or finish in the range (the main
 * program's {@link ShouldStartFinishBy}).
 */
public class SpecificMonthRange {

	private SpecificMonthRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create(Date start, Date end) {
		return ShouldStartFinishBy.getExpression(start, end);
	}
}
