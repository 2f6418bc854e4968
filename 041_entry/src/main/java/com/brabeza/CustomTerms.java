package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the late or over-budget tasks ({@link DatePreset6Terms}).
 */
public class CustomTerms {

	private CustomTerms() {
	}

	public static LinkedList<FilterTerm> create() {
		return DatePreset6Terms.create();
	}
}
