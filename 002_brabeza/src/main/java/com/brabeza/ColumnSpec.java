package com.brabeza;

/**
 * A column of a task grid: the SteelJ column id, the alignment of its data and its width.
 */
public class ColumnSpec extends Column {

	public ColumnSpec(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	/** Alignment of the column's data. */
	public Alignment getType() {
		return getAlignment();
	}

	/** Alignment of the column's data (026 grid renderer's name). */
	public Alignment getAlignmentInfo() {
		return getAlignment();
	}

	/** Whether a click on a cell of this type leads elsewhere (task, date, resource or link). */
	public static boolean isClickable(FieldType type) {
		return null != type && isNavigable(type.name());
	}

	public static boolean isActionable(ColumnKind kind) {
		return null != kind && isNavigable(kind.name());
	}

	public static boolean isInteractive(ColumnKind kind) {
		return isActionable(kind);
	}
}
