package com.brabeza;

import java.util.Vector;

/**
 * One match of a search as the result views of the other versions read it: the columns whose
 * values matched, the words searched for and the matched task or resource, handed back as the
 * type the caller expects. ResultRow (a steelj.SearchResult) is the match itself.
 */
public interface ResultItem {

	/** Ids of the matched columns. */
	int[] getColumns();

	/** The matched task or resource. */
	<T> T getValue();

	<T> T getData();

	/** The words searched for. */
	Vector getTerms();

	Vector getSearchTerms();
}
