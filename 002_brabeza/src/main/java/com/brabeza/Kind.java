package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The kind of a task (column 180): fixed units, duration or work, as the detail panes switch on it.
 */
public enum Kind {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	public static Kind getInstance(SteelJTaskType type) {
		return null == type ? FIXED_UNITS : valueOf(type.name());
	}

	/** The code of the kind, as stored in the file: 0 fixed units, 1 fixed duration, 2 fixed work. */
	public int getCode() {
		return ordinal();
	}
}
