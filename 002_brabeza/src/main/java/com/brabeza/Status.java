package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The status of a task as its column 180 names it: fixed units, duration or work.
 */
public enum Status {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	public static Status getInstance(SteelJTaskType type) {
		return null == type ? FIXED_UNITS : valueOf(type.name());
	}
}
