package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;

/**
 * The 003 filter bar's date filter: tasks with estimated durations (the main program's {@link
 * TasksWithEstimatedDurations}).
 */
public class LastDaysRange {

	private LastDaysRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return TasksWithEstimatedDurations.getExpression();
	}
}
