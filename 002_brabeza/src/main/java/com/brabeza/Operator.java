package com.brabeza;

/**
 * The operators of a filter criterion under the name Operator: the constants of
 * CriteriaOperator and, under their shorter names, of FilterOperator.
 */
public class Operator extends CriteriaOperator {

	private Operator(FilterOperator operator) {
		super(operator);
	}
}
