package com.brabeza.steelj;

import net.sf.mpxj.TaskType;

/**
 * Type of a task (column 180), as MPXJ's TaskType.
 */
public enum SteelJTaskType {
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK;

	/**
	 * A missing type counts as fixed units, MS Project's default.
	 */
	public static SteelJTaskType getInstance(TaskType mpxjTaskType) {
		if (null == mpxjTaskType) {
			return FIXED_UNITS;
		}
		switch (mpxjTaskType) {
			case FIXED_DURATION:
				return FIXED_DURATION;
			case FIXED_WORK:
				return FIXED_WORK;
			default:
				return FIXED_UNITS;
		}
	}
}
