package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.ShouldStartBy;
/**
 * The 026 filter bar's criteria of the tasks that should have started by a date and have not (the main program's ShouldStartBy).
 */
public class SingleDateTerms {

	private SingleDateTerms() {
	}

	public static LinkedList<FilterTerm> create(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), FilterTerm::new);
	}
}
