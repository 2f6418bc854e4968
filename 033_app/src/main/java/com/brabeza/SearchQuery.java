package com.brabeza;

/**
 * A search on one grid column as the app version makes it: a {@link Criterion} that compares the
 * column with the text by the match mode.
 */
public class SearchQuery extends Criterion {

	public SearchQuery(int column, FilterOperator mode, Object value1, Object value2, boolean logicalAnd) {
		super(column, mode, value1, value2, logicalAnd);
	}
}
