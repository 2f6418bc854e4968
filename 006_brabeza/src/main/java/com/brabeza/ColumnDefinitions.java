package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The definition of a SteelJ column (steelj.SteelJColumn) as the com.brabeza.ui version looks
 * it up: by column id, with its name and kind.
 */
public class ColumnDefinitions {

	private final int columnId;

	private ColumnDefinitions(int columnId) {
		this.columnId = columnId;
	}

	public static ColumnDefinitions get(int columnId) {
		return new ColumnDefinitions(columnId);
	}

	public static ColumnDefinitions getDefinition(int columnId) {
		return new ColumnDefinitions(columnId);
	}

	public static ColumnDefinitions of(int columnId) {
		return new ColumnDefinitions(columnId);
	}

	public int getId() {
		return columnId;
	}

	public String getName() {
		SteelJColumn column = SteelJColumn.getColumn(columnId);
		return null == column ? "" : column.getName();
	}

	/** The kind of value the column holds. */
	public ValueType getType() {
		return ValueType.of(columnId);
	}

	public ValueType getKind() {
		return ValueType.of(columnId);
	}
}
