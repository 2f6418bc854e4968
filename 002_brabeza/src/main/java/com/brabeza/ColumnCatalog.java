package com.brabeza;

/**
 * The task columns by SteelJ column id.
 */
public class ColumnCatalog {

	private ColumnCatalog() {
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static ColumnInfo get(int columnId) {
		return ColumnInfo.forIndex(columnId);
	}
}
