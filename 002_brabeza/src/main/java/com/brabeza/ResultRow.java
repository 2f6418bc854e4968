package com.brabeza;

import java.util.Vector;

import com.brabeza.steelj.Searchable;

/**
 * One row of a search result page: a match of the search (see ResultItem) under the further
 * names the result views of the other versions use.
 */
public class ResultRow extends ResultItem {

	public ResultRow(int type, Searchable searchable, int col1, int col2, Vector searchTokens) {
		super(type, searchable, col1, col2, searchTokens);
	}

	/** The matched task or resource. */
	public <T> T getItem() {
		return getValue();
	}

	public <T> T getRecord() {
		return getValue();
	}

	public <T> T getCell() {
		return getValue();
	}

	/** Ids of the matched columns. */
	public int[] getKeys() {
		return getColumns();
	}

	/** The words searched for. */
	public Vector getWords() {
		return getSearchQuery();
	}

	public Vector getHeaders() {
		return getSearchQuery();
	}

	public Vector getValues() {
		return getSearchQuery();
	}
}
