package com.brabeza;

/**
 * The task fields by SteelJ column id.
 */
public class FieldCatalog {

	private FieldCatalog() {
	}

	/** The field of the given SteelJ column id, or null for an unknown id. */
	public static FieldInfo get(int columnId) {
		return FieldInfo.forId(columnId);
	}
}
