package com.brabeza;

import net.sf.mpxj.TaskType;

/**
 * Type of a task (column 180), as MPXJ's TaskType (steelj.SteelJTaskType under this version's
 * name).
 */
public enum TaskType2 {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	/** The type of the given MPXJ value; an unknown value counts as fixed units, MS Project's default. */
	public static TaskType2 getInstance(int value) {
		TaskType type = TaskType.getInstance(value);
		return (null == type) ? FIXED_UNITS : valueOf(type.name());
	}
}
