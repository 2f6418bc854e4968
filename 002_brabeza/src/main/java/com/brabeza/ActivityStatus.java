package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The type of an activity (column 180): fixed units, duration or work.
 */
public enum ActivityStatus {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	public static ActivityStatus getInstance(SteelJTaskType type) {
		return null == type ? FIXED_UNITS : valueOf(type.name());
	}
}
