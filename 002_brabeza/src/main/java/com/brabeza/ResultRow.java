package com.brabeza;

import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.Searchable;

/**
 * One match of a search: the task or resource matched, the columns whose values matched and the
 * words searched for. It is a steelj.SearchResult under the names the result views of the other
 * versions use; the matched object is handed back as the type the caller expects.
 */
public class ResultRow extends SearchResult implements ResultItem {

	/**
	 * @param type one of the SearchResult.TYPE_* values
	 * @param searchable object with the match
	 * @param col1 column with the matched value
	 * @param col2 second column of a date range match, else EMPTY_COLUMN
	 * @param searchTokens words searched for
	 */
	public ResultRow(int type, Searchable searchable, int col1, int col2, Vector searchTokens) {
		super(type, searchable, col1, col2, searchTokens);
	}

	/** The matched task or resource. */
	@SuppressWarnings("unchecked")
	public <T> T getValue() {
		return (T) getSearchable();
	}

	public <T> T getData() {
		return getValue();
	}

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
	public Vector getTerms() {
		return getSearchQuery();
	}

	public Vector getSearchTerms() {
		return getSearchQuery();
	}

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
