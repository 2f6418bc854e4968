package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks with deadlines ({@link DatePreset3Terms}).
 */
public class RecentTerms {

	private RecentTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset3Terms.create();
	}
}
