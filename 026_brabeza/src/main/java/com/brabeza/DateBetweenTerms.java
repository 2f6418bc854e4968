package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;
/**
 * The 026 filter bar's criteria of the tasks that should have started by the start of a range or finished by its end and have not (the main program's ShouldStartFinishBy).
 */
public class DateBetweenTerms {

	private DateBetweenTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), FilterTerm::new);
	}
}
