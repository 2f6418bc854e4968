package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * A task column of the schedule by its SteelJ column id, with the kind of value it holds.
 */
public class ColumnRegistry {

	private final SteelJColumn column;

	private ColumnRegistry(SteelJColumn column) {
		this.column = column;
	}

	/** The column with the SteelJ column id. */
	public static ColumnRegistry get(int columnId) {
		return new ColumnRegistry(SteelJColumn.getColumn(columnId));
	}

	/** Kind of value the column holds; NONE for an unknown column. */
	public ColumnKind getKind() {
		return (null == column) ? ColumnKind.NONE : ColumnKind.valueOf(column.getType().name());
	}

	/** Kind of value the column holds, deciding what a click on a cell does. */
	public ColumnKind getType() {
		return getKind();
	}

	public String getName() {
		return (null == column) ? "" : column.getName();
	}
}
