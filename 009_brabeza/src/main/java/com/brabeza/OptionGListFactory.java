package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/** The filter of the gui version's filter bar that keeps the tasks over budget in work. */
public class OptionGListFactory {

	private OptionGListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return WorkOverbudget.getExpression();
	}
}
