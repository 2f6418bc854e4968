package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
/**
 * The 026 filter bar's criteria of the tasks whose date in a column (2 start, 3 finish) lies within a range (the main program's DateColumnInDateRange).
 */
public class DateFieldTerms {

	private DateFieldTerms() {
	}

	public static LinkedList<FilterTerm> create(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), FilterTerm::new);
	}
}
