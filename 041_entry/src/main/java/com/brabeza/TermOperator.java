package com.brabeza;

/**
 * The operators of a criterion of the entry filter bar under the name TermOperator: the constants
 * of CriteriaOperator and, under their shorter names, of FilterOperator.
 */
public class TermOperator extends CriteriaOperator {

	private TermOperator(FilterOperator operator) {
		super(operator);
	}
}
