package com.brabeza;

/**
 * How a search or a column filter matches its text: free text by containment, a picked value
 * exactly (the operators CONTAINS and EQUALS of CriteriaOperator under this type).
 */
public class MatchMode extends CriteriaOperator {

	public static final MatchMode CONTAINS = new MatchMode(FilterOperator.CONTAINS);
	public static final MatchMode EQUALS = new MatchMode(FilterOperator.EQUALS);

	private MatchMode(FilterOperator operator) {
		super(operator);
	}
}
