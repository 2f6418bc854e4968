package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.CostGreaterThan;

/**
 * An entry of the status box: tasks costing more than an amount, as the criteria of
 * FilterCondition (the main program's CostGreaterThan).
 */
public class CostEntries {

	public static LinkedList<FilterCondition> getEntries(double cost) {
		return FilterExpressions.copy(CostGreaterThan.getExpression(cost), FilterCondition::new);
	}
}
