package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CostOverbudget;

/** The filter of the gui version's filter bar that keeps the tasks over budget in cost. */
public class OptionBListFactory {

	private OptionBListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return CostOverbudget.getExpression();
	}
}
