package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * A column of a task grid: the SteelJ column id, the alignment of its data and its width, with
 * the kind of value the column holds.
 */
public class ColumnDef extends Column {

	public ColumnDef(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	/** The column of the given SteelJ column id with the default layout; null for an unknown id. */
	public static ColumnDef forIndex(int columnId) {
		if (columnId < 0 || columnId >= SteelJColumn.COLUMN_COUNT) {
			return null;
		}
		return new ColumnDef(columnId, Alignment.RIGHT, -1);
	}

	public static ColumnDef forModelIndex(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnDef forField(int columnId) {
		return forIndex(columnId);
	}

	/** Whether a click on a cell of this kind leads elsewhere (task, date, resource or link). */
	public static boolean isClickable(ColumnKind kind) {
		return null != kind && isNavigable(kind.name());
	}

	public ColumnKind getKind() {
		return ColumnKind.ofColumn(getId());
	}

	public ColumnKind kind() {
		return getKind();
	}

	/** Alignment of the column's data. */
	public Alignment getType() {
		return getAlignment();
	}

	public int getCode() {
		return getId();
	}
}
