package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * Kind of value a grid column holds; the grid formats and navigates by it.
 * The constants are those of steelj.SteelJColumn.Types, in the same order.
 */
public enum DataType {
	NONE, TASK, DATE, COST, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION;

	/** The constant of the same name as the SteelJ column type; NONE for none. */
	static DataType of(SteelJColumn.Types type) {
		return (null == type) ? NONE : valueOf(type.name());
	}

	/** Type of the SteelJ column with the given id; NONE for an unknown id. */
	static DataType ofColumn(int columnId) {
		SteelJColumn column = SteelJColumn.getColumn(columnId);
		return (null == column) ? NONE : of(column.getType());
	}
}
