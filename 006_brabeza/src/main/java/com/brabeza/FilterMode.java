/*
 * Gives the filter rules a closed set of nine comparisons. Each constant wraps the FilterOperator
 * constant of the same name, and the private constructor keeps other instances from being created
 * outside this class.
 */
package com.brabeza;

/**
 * The comparison of a filter rule as the com.brabeza.ui version names it: the FilterOperator
 * constants under this type.
 */
public class FilterMode extends FilterOperator {

	/**
	 * Java initializes the superclass FilterOperator before this class, so the operator constants
	 * read here are already set when these wrappers are built.
	 */
	public static final FilterMode IS_ANY_VALUE = new FilterMode(FilterOperator.IS_ANY_VALUE);
	public static final FilterMode IS_WITHIN = new FilterMode(FilterOperator.IS_WITHIN);
	public static final FilterMode IS_GREATER_THAN = new FilterMode(FilterOperator.IS_GREATER_THAN);
	public static final FilterMode IS_LESS_THAN = new FilterMode(FilterOperator.IS_LESS_THAN);
	public static final FilterMode IS_GREATER_THAN_OR_EQUAL_TO = new FilterMode(FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO);
	public static final FilterMode IS_LESS_THAN_OR_EQUAL_TO = new FilterMode(FilterOperator.IS_LESS_THAN_OR_EQUAL_TO);
	public static final FilterMode EQUALS = new FilterMode(FilterOperator.EQUALS);
	public static final FilterMode DOES_NOT_EQUAL = new FilterMode(FilterOperator.DOES_NOT_EQUAL);
	public static final FilterMode CONTAINS = new FilterMode(FilterOperator.CONTAINS);

	private FilterMode(FilterOperator operator) {
		super(operator);
	}
}
