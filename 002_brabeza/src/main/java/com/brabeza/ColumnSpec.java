package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * A column of a task grid: the SteelJ column id, the alignment of its data and its width.
 */
public class ColumnSpec extends Column {

	/** Names of the SteelJ columns, by column id. */
	public static final String[] names = new String[SteelJColumn.COLUMN_COUNT];

	static {
		for (int i = 0; i < names.length; i++) {
			names[i] = SteelJColumn.getColumn(i).getName();
		}
	}

	/** Model index of the table column showing it: the SteelJ column id. */
	public final int modelIndex;

	/** Width in pixels, kept equal to getWidth(). */
	public int width;

	public ColumnSpec(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
		this.modelIndex = columnId;
		this.width = width;
	}

	/** The column of the given SteelJ column id with the default layout; null for an unknown id. */
	public static ColumnSpec at(int columnId) {
		if (columnId < 0 || columnId >= SteelJColumn.COLUMN_COUNT) {
			return null;
		}
		return new ColumnSpec(columnId, Alignment.RIGHT, -1);
	}

	@Override
	public void setWidth(int widthParam) {
		super.setWidth(widthParam);
		this.width = widthParam;
	}

	/** Alignment of the column's data. */
	public Alignment getType() {
		return getAlignment();
	}

	/** Whether a click on a cell of this type leads elsewhere (task, date, resource or link). */
	public static boolean isClickable(FieldType type) {
		return null != type && isNavigable(type.name());
	}

	public static boolean isActionable(ColumnKind kind) {
		return null != kind && isNavigable(kind.name());
	}
}
