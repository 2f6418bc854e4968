package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;

/** The filter of the gui version's filter bar that keeps the tasks costing more than the amount. */
public class CostListFactory {

	private CostListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create(double cost) {
		return CostGreaterThan.getExpression(cost);
	}
}
