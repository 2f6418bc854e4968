package com.brabeza;

/**
 * The program features of the 013 gui version by column: the level of a task column is the kind of
 * value it holds ({@link ColumnType}'s order: 3 for a cost column, which a file that hides its costs
 * does not show).
 */
public class Features {

	private Features() {
	}

	public static int levelOf(int columnId) {
		return ColumnType.ofColumn(columnId).ordinal();
	}
}
