package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks with fixed dates ({@link DatePreset5Terms}).
 */
public class AllTerms {

	private AllTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset5Terms.create();
	}
}
