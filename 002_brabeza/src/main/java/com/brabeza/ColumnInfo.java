package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * A column of a task grid with the kind of value it holds. The static lookups give the column
 * of a SteelJ column id with the default layout (right-aligned, width unset).
 */
public class ColumnInfo extends Column {

	private static final ColumnInfo[] COLUMNS = new ColumnInfo[SteelJColumn.COLUMN_COUNT];

	public ColumnInfo(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static ColumnInfo forIndex(int columnId) {
		if (columnId < 0 || columnId >= COLUMNS.length) {
			return null;
		}
		synchronized (COLUMNS) {
			if (null == COLUMNS[columnId]) {
				COLUMNS[columnId] = new ColumnInfo(columnId, Alignment.RIGHT, -1);
			}
			return COLUMNS[columnId];
		}
	}

	public static ColumnInfo get(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnInfo at(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnInfo forColumn(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnInfo forModelIndex(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnInfo byIndex(int columnId) {
		return forIndex(columnId);
	}

	public static ColumnInfo getColumn(int columnId) {
		return forIndex(columnId);
	}

	/** The task field of the given SteelJ column id. */
	public static FieldInfo forField(int columnId) {
		return FieldInfo.forId(columnId);
	}

	/** Whether a click on a cell of this type leads elsewhere (task, date, resource or link). */
	public static boolean isClickable(ColumnType type) {
		return null != type && isNavigable(type.name());
	}

	/** Whether a click on a cell of the column with this name leads elsewhere. */
	public static boolean isClickable(String columnName) {
		if (null == columnName) {
			return false;
		}
		for (int i = 0; i < SteelJColumn.COLUMN_COUNT; i++) {
			SteelJColumn column = SteelJColumn.getColumn(i);
			if (columnName.equals(column.getName())) {
				return isNavigable(column.getType().name());
			}
		}
		return false;
	}

	/** Whether a click on a cell of this column leads elsewhere (task, date, resource or link). */
	public boolean isSensitive() {
		return isNavigable(getType().name());
	}

	public DataType getType() {
		return DataType.ofColumn(getId());
	}

	public DataType type() {
		return getType();
	}

	public DataType getDataType() {
		return getType();
	}

	public FieldType getFieldType() {
		return FieldType.ofColumn(getId());
	}

	public String getColumnName() {
		return getName();
	}

	/** The SteelJ column id (the task field the column shows). */
	public int getFieldId() {
		return getId();
	}

	public int getKey() {
		return getId();
	}
}
