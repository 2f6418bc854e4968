package com.brabeza;

import java.util.Vector;

import com.brabeza.steelj.Searchable;

/**
 * One match of a search as the preview version names it (the entry its result rows group their
 * items under): a {@link ResultRow}.
 */
public class Descriptor extends ResultRow {

	/**
	 * @param type one of the SearchResult.TYPE_* values
	 * @param searchable object with the match
	 * @param col1 column with the matched value
	 * @param col2 second column of a date range match, else EMPTY_COLUMN
	 * @param searchTokens words searched for
	 */
	public Descriptor(int type, Searchable searchable, int col1, int col2, Vector searchTokens) {
		super(type, searchable, col1, col2, searchTokens);
	}
}
