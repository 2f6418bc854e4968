package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks with estimated durations ({@link DatePreset4Terms}).
 */
public class OlderTerms {

	private OlderTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset4Terms.create();
	}
}
