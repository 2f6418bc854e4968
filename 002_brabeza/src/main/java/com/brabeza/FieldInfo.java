package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TaskField;

import com.brabeza.steelj.SteelJColumn;

/**
 * A task field as a grid column: the SteelJ column id, the MPXJ task field it shows, the kind of
 * value it holds and its name, which is the field's alias in the loaded project if it has one.
 */
public class FieldInfo extends Column {

	private static final FieldInfo[] FIELDS = new FieldInfo[SteelJColumn.COLUMN_COUNT];

	/** Aliases of the loaded project, by SteelJ column id. */
	private static final HashMap<Integer, String> aliases = new HashMap<Integer, String>();

	static {
		for (int i = 0; i < FIELDS.length; i++) {
			FIELDS[i] = new FieldInfo(i);
		}
	}

	private FieldInfo(int columnId) {
		super(columnId, Alignment.RIGHT, -1);
	}

	/** The field of the given SteelJ column id, or null for an unknown id. */
	public static FieldInfo forId(int columnId) {
		if (columnId < 0 || columnId >= FIELDS.length) {
			return null;
		}
		return FIELDS[columnId];
	}

	/** All fields, by SteelJ column id. */
	public static List<FieldInfo> all() {
		List<FieldInfo> list = new ArrayList<FieldInfo>(FIELDS.length);
		for (FieldInfo field : FIELDS) {
			list.add(field);
		}
		return list;
	}

	/** Takes the task field aliases of the project, so renamed custom fields show their alias. */
	public static void load(ProjectFile projectFile) {
		synchronized (aliases) {
			aliases.clear();
			if (null == projectFile) {
				return;
			}
			Map<TaskField, String> map = projectFile.getTaskFieldAliasMap();
			if (null == map) {
				return;
			}
			for (Map.Entry<TaskField, String> entry : map.entrySet()) {
				if (null == entry.getKey() || null == entry.getValue() || entry.getValue().length() == 0) {
					continue;
				}
				for (FieldInfo field : FIELDS) {
					if (field.getTaskFieldId() == entry.getKey().getValue()) {
						aliases.put(field.getId(), entry.getValue());
						break;
					}
				}
			}
		}
	}

	/** Value of the MPXJ task field shown, -1 for none. */
	public int getTaskFieldId() {
		return SteelJColumn.getColumn(getId()).getMpxjIndex();
	}

	/** The field's alias in the loaded project, else its name. */
	@Override
	public String getName() {
		synchronized (aliases) {
			String alias = aliases.get(getId());
			if (null != alias) {
				return alias;
			}
		}
		return SteelJColumn.getColumn(getId()).getName();
	}

	public FieldType getType() {
		return FieldType.ofColumn(getId());
	}
}
