package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;
/**
 * The 026 filter bar's criteria of the tasks actually in progress during a range of dates: actually started by its end and not finished (the main program's ActualStartFinishDatesInDateRange).
 */
public class CurrentSpanTerms {

	private CurrentSpanTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), FilterTerm::new);
	}
}
