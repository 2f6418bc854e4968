package com.brabeza;

/**
 * How a column filter of the settings version matches its text: contained in the cell or equal
 * to it ({@link FilterOperator}).
 */
public class MatchType extends FilterOperator {

	public static final MatchType CONTAINS = new MatchType(FilterOperator.CONTAINS);
	public static final MatchType EQUALS = new MatchType(FilterOperator.EQUALS);

	protected MatchType(FilterOperator operator) {
		super(operator);
	}
}
