package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks actually in progress during a range of dates: actually started by its end and not finished ({@link CurrentSpanTerms}).
 */
public class RelativeDateTerms {

	private RelativeDateTerms() {
	}

	public static LinkedList<FilterTerm> create(Date start, Date end) {
		return CurrentSpanTerms.create(start, end);
	}
}
