package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.InactiveTasks;

/**
 * The criteria of the inactive tasks (the fifth entry of the type box) of the dateformat version's filter bar: the main program's
 * {@link InactiveTasks} expression.
 */
public class DefaultFilterSource {

	private DefaultFilterSource() {
	}

	public static LinkedList<SteelJFilterCriteria> getFilters() {
		return InactiveTasks.getExpression();
	}
}
