package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * Kind of value a grid column holds; the grid formats and navigates by it. The constants are
 * those of steelj.SteelJColumn.Types, in the same order. The static lookups give the column of a
 * SteelJ column id.
 */
public enum ColumnType {
	NONE, TASK, DATE, COST, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION;

	/** The type of a column with no special kind. */
	public static final ColumnType DEFAULT = NONE;

	/** The constant of the same name as the SteelJ column type; NONE for none. */
	static ColumnType of(SteelJColumn.Types type) {
		return (null == type) ? NONE : valueOf(type.name());
	}

	/** Type of the SteelJ column with the given id; NONE for an unknown id. */
	static ColumnType ofColumn(int columnId) {
		SteelJColumn column = SteelJColumn.getColumn(columnId);
		return (null == column) ? NONE : of(column.getType());
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static ColumnDef byIndex(int columnId) {
		return ColumnDef.forIndex(columnId);
	}

	public static ColumnDef forId(int columnId) {
		return ColumnDef.forIndex(columnId);
	}

	public static ColumnDef fromCode(int columnId) {
		return ColumnDef.forIndex(columnId);
	}

	public static ColumnInfo forIndex(int columnId) {
		return ColumnInfo.forIndex(columnId);
	}

	public static ColumnInfo forCode(int columnId) {
		return ColumnInfo.forIndex(columnId);
	}
}
