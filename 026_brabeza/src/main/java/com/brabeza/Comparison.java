package com.brabeza;

/**
 * The comparisons of the 026 filter bar's criteria: the operators of {@link FilterOperator} under
 * this type.
 */
public class Comparison extends FilterOperator {

	public static final Comparison IS_ANY_VALUE = new Comparison(FilterOperator.IS_ANY_VALUE);
	public static final Comparison IS_WITHIN = new Comparison(FilterOperator.IS_WITHIN);
	public static final Comparison EQUALS = new Comparison(FilterOperator.EQUALS);
	public static final Comparison CONTAINS = new Comparison(FilterOperator.CONTAINS);

	protected Comparison(FilterOperator operator) {
		super(operator);
	}
}
