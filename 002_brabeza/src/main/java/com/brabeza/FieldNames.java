package com.brabeza;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TaskField;

import com.brabeza.steelj.SteelJColumn;

/**
 * The names of the task fields by column id (the ids of SteelJColumn), with the aliases the loaded
 * project gives its custom fields.
 */
public class FieldNames {

	private static final Map<Integer, String> aliases = new HashMap<Integer, String>();

	/** Takes the field aliases of the project, so renamed custom fields show their alias. */
	public static void initialize(ProjectFile projectFile) {
		setAliases((null == projectFile) ? null : projectFile.getTaskFieldAliasMap());
	}

	/** Takes the field aliases (MPXJ task field to alias) of the loaded project. */
	public static void setAliases(Map fieldAliases) {
		aliases.clear();
		if (null == fieldAliases) {
			return;
		}
		for (Object o : fieldAliases.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (!(entry.getKey() instanceof TaskField) || null == entry.getValue()
					|| ((String) entry.getValue()).length() == 0) {
				continue;
			}
			try {
				aliases.put(SteelJColumn.convertMpxjColumnIdToSteeljColumnId(((TaskField) entry.getKey()).getValue()),
						(String) entry.getValue());
			} catch (IllegalArgumentException e) {
				// a field no column shows has no name here
			}
		}
	}

	/** The alias of the column in the loaded project, else its field name; "" for an unknown id. */
	public static String getName(int fieldId) {
		String alias = aliases.get(fieldId);
		if (null != alias) {
			return alias;
		}
		SteelJColumn column = SteelJColumn.getColumn(fieldId);
		return (null == column) ? "" : column.getName();
	}

	/** The value of the MPXJ TaskField the column shows, or -1. */
	public static int toTaskFieldValue(int fieldId) {
		SteelJColumn column = SteelJColumn.getColumn(fieldId);
		return (null == column) ? -1 : column.getMpxjIndex();
	}
}
