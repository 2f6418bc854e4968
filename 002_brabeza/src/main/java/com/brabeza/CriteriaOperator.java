package com.brabeza;

/**
 * The operators of the versions whose filter criteria take a CriteriaOperator (FilterCriterion,
 * and the Operator constants handed to it): the operators of FilterOperator under this type.
 */
public class CriteriaOperator extends FilterOperator {

	public static final CriteriaOperator IS_ANY_VALUE = new CriteriaOperator(FilterOperator.IS_ANY_VALUE);
	public static final CriteriaOperator IS_WITHIN = new CriteriaOperator(FilterOperator.IS_WITHIN);
	public static final CriteriaOperator IS_GREATER_THAN = new CriteriaOperator(FilterOperator.IS_GREATER_THAN);
	public static final CriteriaOperator IS_LESS_THAN = new CriteriaOperator(FilterOperator.IS_LESS_THAN);
	public static final CriteriaOperator IS_GREATER_THAN_OR_EQUAL_TO =
			new CriteriaOperator(FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO);
	public static final CriteriaOperator IS_LESS_THAN_OR_EQUAL_TO =
			new CriteriaOperator(FilterOperator.IS_LESS_THAN_OR_EQUAL_TO);
	public static final CriteriaOperator EQUALS = new CriteriaOperator(FilterOperator.EQUALS);
	public static final CriteriaOperator DOES_NOT_EQUAL = new CriteriaOperator(FilterOperator.DOES_NOT_EQUAL);
	public static final CriteriaOperator CONTAINS = new CriteriaOperator(FilterOperator.CONTAINS);

	protected CriteriaOperator(FilterOperator operator) {
		super(operator);
	}
}
