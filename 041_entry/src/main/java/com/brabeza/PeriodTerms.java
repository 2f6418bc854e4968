package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks whose date in a column (2 start, 3 finish) lies within a range ({@link DateFieldTerms}).
 */
public class PeriodTerms {

	private PeriodTerms() {
	}

	public static LinkedList<FilterTerm> create(int column, Date start, Date end) {
		return DateFieldTerms.create(column, start, end);
	}
}
