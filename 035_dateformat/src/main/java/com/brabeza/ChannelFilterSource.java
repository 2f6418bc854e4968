package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CriticalTasks;

/**
 * The criteria of the critical tasks (the third entry of the type box) of the dateformat version's filter bar: the main program's
 * {@link CriticalTasks} expression.
 */
public class ChannelFilterSource {

	private ChannelFilterSource() {
	}

	public static LinkedList<SteelJFilterCriteria> getFilters() {
		return CriticalTasks.getExpression();
	}
}
