package com.brabeza;

/**
 * A column of a task grid as one version's table model lays it out: the SteelJ column id, the
 * alignment of its data and its width.
 */
public class ColumnInfo2 extends Column {

	public ColumnInfo2(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	/** Alignment of the column's data. */
	public Alignment getType() {
		return getAlignment();
	}

	/** Whether a click on a cell of this type leads elsewhere (task, date, resource or link). */
	public static boolean isClickable(DataType type) {
		return null != type && isNavigable(type.name());
	}
}
