package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;
/**
 * The 026 filter bar's criteria of the tasks in progress during a range of dates: starting by its end and finishing from its start (the main program's StartFinishDatesOverlapDateRange).
 */
public class DateSpanTerms {

	private DateSpanTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), FilterTerm::new);
	}
}
