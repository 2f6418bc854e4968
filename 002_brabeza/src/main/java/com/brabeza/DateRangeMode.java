package com.brabeza;

/** The operators of a DateRange under the name the 055 version's filter bar uses: those of FilterOperator. */
public class DateRangeMode extends FilterOperator {

	private DateRangeMode(FilterOperator operator) {
		super(operator);
	}
}
