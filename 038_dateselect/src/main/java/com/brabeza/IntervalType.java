package com.brabeza;

/**
 * The operators of the date selection version's filter criteria ({@link DateInterval}): those of
 * {@link CriteriaOperator}; DEFAULT is the operator that matches any value.
 */
public class IntervalType extends CriteriaOperator {

	/** The operator of a criterion that matches any value. */
	public static final CriteriaOperator DEFAULT = IS_ANY_VALUE;

	private IntervalType(FilterOperator operator) {
		super(operator);
	}
}
