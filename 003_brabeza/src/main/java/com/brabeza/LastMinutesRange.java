package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * The 003 filter bar's date filter: tasks with fixed dates (the main program's {@link
 * TasksWithFixedDates}).
 */
public class LastMinutesRange {

	private LastMinutesRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return TasksWithFixedDates.getExpression();
	}
}
