package com.brabeza;

/**
 * Lookup of the SteelJ column definitions by column id.
 */
public class Columns {

	private Columns() {
	}

	public static ColumnDefinitions get(int columnId) {
		return ColumnDefinitions.get(columnId);
	}
}
