package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;

/** The filter of the gui version's filter bar that keeps the incomplete tasks. */
public class OptionDListFactory {

	private OptionDListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return IncompleteTasks.getExpression();
	}
}
