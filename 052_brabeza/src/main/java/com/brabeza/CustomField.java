package com.brabeza;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.DataType;
import net.sf.mpxj.TaskField;

import com.brabeza.steelj.SteelJColumn;

/**
 * A task field column by its id (the ids of steelj.SteelJColumn): the MPXJ task field it shows,
 * its name (the project's alias if it gives one) and the kind of value it holds.
 */
public class CustomField {

	private static final CustomField[] FIELDS = new CustomField[SteelJColumn.COLUMN_COUNT];

	static {
		for (int id = 0; id < FIELDS.length; id++) {
			FIELDS[id] = new CustomField(SteelJColumn.getColumn(id), id);
		}
	}

	/** The column search results on a resource point at: the resource names. */
	public static final CustomField defaultType = FIELDS[6];

	private final SteelJColumn column;
	private final int id;

	private CustomField(SteelJColumn column, int id) {
		this.column = column;
		this.id = id;
	}

	/** The field with that id, or null for an id no column has. */
	public static CustomField forIndex(int id) {
		return (id >= 0 && id < FIELDS.length) ? FIELDS[id] : null;
	}

	public static CustomField fromTypeId(int id) {
		return forIndex(id);
	}

	/** The field showing the MPXJ task field of the given value, or null if no column shows it. */
	public static CustomField fromValue(int taskFieldValue) {
		try {
			return forIndex(SteelJColumn.convertMpxjColumnIdToSteeljColumnId(taskFieldValue));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static List<CustomField> getAll() {
		List<CustomField> all = new ArrayList<CustomField>(FIELDS.length);
		for (CustomField field : FIELDS) {
			all.add(field);
		}
		return all;
	}

	/** Takes the field aliases of the loaded project (MPXJ task field to alias). */
	public static void setAliases(Map aliases) {
		FieldNames.setAliases(aliases);
	}

	public int getId() {
		return id;
	}

	public int value() {
		return id;
	}

	/** The value of the MPXJ TaskField shown, or -1. */
	public int getTaskFieldId() {
		return (null == column) ? -1 : column.getMpxjIndex();
	}

	public String getName() {
		return FieldNames.getName(id);
	}

	public FieldKind getKind() {
		if (null == column) {
			return FieldKind.NONE;
		}
		if (column.getType() != SteelJColumn.Types.NONE) {
			return FieldKind.valueOf(column.getType().name());
		}
		TaskField field = (column.getMpxjIndex() < 0) ? null : TaskField.getInstance(column.getMpxjIndex());
		DataType type = (null == field) ? null : field.getDataType();
		if (null == type) {
			return FieldKind.NONE;
		}
		switch (type) {
			case NUMERIC:
			case INTEGER:
			case SHORT:
			case PERCENTAGE:
			case UNITS:
				return FieldKind.NUMERIC;
			case BOOLEAN:
				return FieldKind.BOOLEAN;
			case STRING:
				return FieldKind.TEXT;
			default:
				return FieldKind.NONE;
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
