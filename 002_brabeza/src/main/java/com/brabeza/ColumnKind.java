package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * Kind of value a grid column holds; cells are formatted and clicked by it.
 * The constants are those of steelj.SteelJColumn.Types, in the same order.
 */
public enum ColumnKind {
	NONE, TASK, DATE, COST, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION;

	/** Ordinal of the kind of the column with the given id (0 for an unknown id). */
	public static int kindOf(int columnId) {
		return ofColumn(columnId).ordinal();
	}

	/** The constant of the same name as the SteelJ column type; NONE for none. */
	static ColumnKind of(SteelJColumn.Types type) {
		return (null == type) ? NONE : valueOf(type.name());
	}

	/** Type of the SteelJ column with the given id; NONE for an unknown id. */
	static ColumnKind ofColumn(int columnId) {
		SteelJColumn column = SteelJColumn.getColumn(columnId);
		return (null == column) ? NONE : of(column.getType());
	}
}
