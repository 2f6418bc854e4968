package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The ids of the task field columns (those of SteelJColumn) and their conversion from MPXJ task
 * field values.
 */
public class FieldIds {

	/** The id a filter gives a value that is no column: a fixed constant. */
	public static final FieldIds UNKNOWN = new FieldIds(SteelJColumn.FIXED_CONSTANT);

	private final int value;

	private FieldIds(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The column id showing the MPXJ task field of the given value.
	 * @throws IllegalArgumentException if no column shows it
	 */
	public static int toFieldId(int mpxjFieldValue) throws IllegalArgumentException {
		return SteelJColumn.convertMpxjColumnIdToSteeljColumnId(mpxjFieldValue);
	}

	/**
	 * The column id showing the MPXJ task field of the given value.
	 * @throws IllegalArgumentException if no column shows it
	 */
	public static int toIndex(int mpxjFieldValue) throws IllegalArgumentException {
		return toFieldId(mpxjFieldValue);
	}

	/** The name of the column with that id, its alias in the loaded project if it has one. */
	public static String nameOf(int fieldId) {
		return FieldNames.getName(fieldId);
	}
}
