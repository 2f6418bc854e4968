package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * Kind of value a grid column holds, as steelj.SteelJColumn.Types: TITLE is a task column,
 * CURRENCY a cost column.
 */
public enum ValueType {
	NONE, TITLE, DATE, CURRENCY, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION;

	/** The kind of the SteelJ column with the given id; NONE for an unknown id. */
	public static ValueType of(int columnId) {
		SteelJColumn column = SteelJColumn.getColumn(columnId);
		return (null == column || null == column.getType()) ? NONE : values()[column.getType().ordinal()];
	}
}
