package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;

/**
 * The 003 filter bar's date filter: tasks with deadlines (the main program's {@link
 * TasksWithDeadlines}).
 */
public class LastHoursRange {

	private LastHoursRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return TasksWithDeadlines.getExpression();
	}
}
