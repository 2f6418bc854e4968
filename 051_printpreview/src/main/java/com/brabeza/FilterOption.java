package com.brabeza;

/** The operators of a DateRange under the name the print preview version's filter bar uses: those of FilterOperator. */
public class FilterOption extends FilterOperator {

	private FilterOption(FilterOperator operator) {
		super(operator);
	}
}
