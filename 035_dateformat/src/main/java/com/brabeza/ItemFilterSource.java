package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The criteria of the summary tasks (the second entry of the type box) of the dateformat version's filter bar: the main program's
 * {@link SummaryTasks} expression.
 */
public class ItemFilterSource {

	private ItemFilterSource() {
	}

	public static LinkedList<SteelJFilterCriteria> getFilters() {
		return SummaryTasks.getExpression();
	}
}
