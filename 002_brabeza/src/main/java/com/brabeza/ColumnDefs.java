package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The task columns by SteelJ column id, each with its name, header and the kind of value it
 * holds (as steelj.SteelJColumn).
 */
public class ColumnDefs extends Column {

	private ColumnDefs(int columnId) {
		super(columnId, Alignment.RIGHT, -1);
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static ColumnDefs get(int columnId) {
		if (columnId < 0 || columnId >= SteelJColumn.COLUMN_COUNT) {
			return null;
		}
		return new ColumnDefs(columnId);
	}

	public static ColumnDefs forId(int columnId) {
		return get(columnId);
	}

	public static ColumnDefs getColumn(int columnId) {
		return get(columnId);
	}

	public ColumnType getType() {
		return ColumnType.ofColumn(getId());
	}

	public ColumnKind getKind() {
		return ColumnKind.ofColumn(getId());
	}

	public String getHeader() {
		return getTitle();
	}
}
