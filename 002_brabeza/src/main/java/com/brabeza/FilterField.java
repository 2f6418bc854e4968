package com.brabeza;

/**
 * The operators of a filter criterion under the name FilterField: those of FilterOperator, and
 * NAME, the match of a name typed by the user.
 */
public class FilterField extends FilterOperator {

	/** Free text matches by containment, as a typed column filter does in the main program. */
	public static final FilterOperator NAME = CONTAINS;

	private FilterField(FilterOperator operator) {
		super(operator);
	}
}
