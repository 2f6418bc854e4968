package com.brabeza;

import java.util.HashMap;

/**
 * Which task rows a filter leaves visible, by task unique ID.
 */
public class RowVisibility {

	private final HashMap<Integer, Boolean> visible = new HashMap<Integer, Boolean>();

	public static void setVisible(RowVisibility visibility, Integer uniqueId, boolean value) {
		visibility.visible.put(uniqueId, Boolean.valueOf(value));
	}

	/** True when the row has been given a visibility. */
	public static boolean contains(RowVisibility visibility, Integer uniqueId) {
		return visibility.visible.containsKey(uniqueId);
	}

	/** True when the row was made visible; a row never given a visibility is visible. */
	public static boolean isVisible(RowVisibility visibility, Integer uniqueId) {
		Boolean value = visibility.visible.get(uniqueId);
		return null == value || value.booleanValue();
	}

	public static void clear(RowVisibility visibility) {
		visibility.visible.clear();
	}
}
