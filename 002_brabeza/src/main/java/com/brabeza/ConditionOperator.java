package com.brabeza;

/** The operators of a FilterCondition under the name ConditionOperator: those of FilterOperator. */
public class ConditionOperator extends FilterOperator {

	private ConditionOperator(FilterOperator operator) {
		super(operator);
	}
}
