package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.Overdue;

/** The filter of the gui version's filter bar that keeps the overdue tasks. */
public class OptionFListFactory {

	private OptionFListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return Overdue.getExpression();
	}
}
