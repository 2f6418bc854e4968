package com.brabeza;

/**
 * The task columns by SteelJ column id, with what a click on a cell of each does (the kind of
 * value it holds).
 */
public class ActionResolver {

	private ActionResolver() {
	}

	/** The column of the given SteelJ column id, or null for an unknown id. */
	public static FieldRegistry resolve(int columnId) {
		return FieldRegistry.get(columnId);
	}

	public static FieldRegistry forColumn(int columnId) {
		return FieldRegistry.get(columnId);
	}

	public static FieldRegistry forId(int columnId) {
		return FieldRegistry.get(columnId);
	}
}
