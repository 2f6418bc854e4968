package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CompletedTasks;

/** The filter of the gui version's filter bar that keeps the completed tasks. */
public class OptionCListFactory {

	private OptionCListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return CompletedTasks.getExpression();
	}
}
