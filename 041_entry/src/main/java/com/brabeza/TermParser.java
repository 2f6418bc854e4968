package com.brabeza;

import java.util.LinkedList;

/**
 * The entry filter bar's criteria of the tasks of a resource ({@link ResourceNameTerms}).
 */
public class TermParser {

	private TermParser() {
	}

	public static LinkedList<FilterTerm> parse(String resourceName) {
		return ResourceNameTerms.create(resourceName);
	}
}
