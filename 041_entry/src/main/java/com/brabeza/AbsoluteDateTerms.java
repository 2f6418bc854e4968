package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks in progress during a range of dates: starting by its end and finishing from its start ({@link DateSpanTerms}).
 */
public class AbsoluteDateTerms {

	private AbsoluteDateTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return DateSpanTerms.create(start, end);
	}
}
