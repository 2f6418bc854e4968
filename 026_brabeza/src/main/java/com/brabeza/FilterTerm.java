package com.brabeza;

import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * One criterion of the 026 filter bar's filters: a {@link Criterion} (the main program's
 * SteelJFilterCriteria) under the name that bar calls it by.
 */
public class FilterTerm extends Criterion {

	public FilterTerm(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator, value1, value2, logicalAnd);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public FilterTerm(SteelJFilterCriteria criteria) {
		super(criteria);
	}
}
