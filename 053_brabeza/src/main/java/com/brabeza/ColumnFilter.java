package com.brabeza;

/**
 * A filter of one column of the task table by a text, as the settings version's column menu
 * makes it: the criterion of {@link Choices} with the column, how it matches and the text.
 */
public class ColumnFilter extends Choices {

	public ColumnFilter(int column, MatchType matchType, Object value1, Object value2, boolean logicalAnd) {
		super(column, matchType, value1, value2, logicalAnd);
	}
}
