package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the slipping tasks ({@link DatePreset2Terms}).
 */
public class PreviousTerms {

	private PreviousTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset2Terms.create();
	}
}
