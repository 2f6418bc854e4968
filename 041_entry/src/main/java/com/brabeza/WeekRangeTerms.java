package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks that should have started by the start of a range or finished by its end and have not ({@link DateBetweenTerms}).
 */
public class WeekRangeTerms {

	private WeekRangeTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return DateBetweenTerms.create(start, end);
	}
}
