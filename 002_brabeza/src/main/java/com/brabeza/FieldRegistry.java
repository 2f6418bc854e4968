package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The task columns by SteelJ column id, each with the kind of value it holds (as
 * steelj.SteelJColumn).
 */
public class FieldRegistry extends Column {

	private static final FieldRegistry[] FIELDS = new FieldRegistry[SteelJColumn.COLUMN_COUNT];

	static {
		for (int i = 0; i < FIELDS.length; i++) {
			FIELDS[i] = new FieldRegistry(i);
		}
	}

	private FieldRegistry(int columnId) {
		super(columnId, Alignment.RIGHT, -1);
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static FieldRegistry get(int columnId) {
		if (columnId < 0 || columnId >= FIELDS.length) {
			return null;
		}
		return FIELDS[columnId];
	}

	public static FieldRegistry getField(int columnId) {
		return get(columnId);
	}

	public static FieldRegistry find(int columnId) {
		return get(columnId);
	}

	public static FieldRegistry findField(int columnId) {
		return get(columnId);
	}

	public FieldType getType() {
		return FieldType.ofColumn(getId());
	}

	public FieldType getFieldType() {
		return getType();
	}

	public DataType getDataType() {
		return DataType.ofColumn(getId());
	}

	public ColumnKind getKind() {
		return ColumnKind.ofColumn(getId());
	}

	public String getLabel() {
		return getName();
	}

	/** What a click on a cell of the column does, by the kind of value it holds. */
	public ColumnKind getAction() {
		return getKind();
	}

	public ColumnKind getActionType() {
		return getKind();
	}
}
