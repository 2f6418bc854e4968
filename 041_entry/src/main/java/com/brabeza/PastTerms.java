package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks that slipped or made late progress ({@link DatePreset1Terms}).
 */
public class PastTerms {

	private PastTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset1Terms.create();
	}
}
