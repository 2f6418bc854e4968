package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * Lookup of the SteelJ column definitions by column id.
 */
public class Columns {

	/** The identifier of each SteelJ column in a task table (its name), by column id. */
	public static final String[] identifiers = new String[SteelJColumn.COLUMN_COUNT];

	static {
		for (int i = 0; i < identifiers.length; i++) {
			SteelJColumn column = SteelJColumn.getColumn(i);
			identifiers[i] = (null == column) ? "" : column.getName();
		}
	}

	private Columns() {
	}

	public static ColumnDefinitions get(int columnId) {
		return ColumnDefinitions.get(columnId);
	}

	/** The column of the given SteelJ column id (its data type and what a click does), or null. */
	public static FieldRegistry getColumn(int columnId) {
		return FieldRegistry.get(columnId);
	}

	public static FieldRegistry forIndex(int columnId) {
		return FieldRegistry.get(columnId);
	}
}
