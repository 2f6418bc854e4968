package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The type of a task (column 180): fixed units, duration or work.
 */
public enum TaskType {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	public static TaskType getInstance(SteelJTaskType type) {
		return null == type ? FIXED_UNITS : valueOf(type.name());
	}
}
