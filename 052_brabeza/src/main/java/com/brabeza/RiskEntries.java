package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.CostOverbudget;

/**
 * An entry of the status box: tasks over their cost budget, as the criteria of FilterCondition
 * (the main program's CostOverbudget).
 */
public class RiskEntries {

	public static LinkedList<FilterCondition> getEntries() {
		return FilterExpressions.copy(CostOverbudget.getExpression(), FilterCondition::new);
	}
}
