package com.brabeza;

import net.sf.mpxj.Priority;

/**
 * Priority of a task (column 132): MPXJ's priority value, from 0 to 1000
 * (steelj.SteelJPriority under this version's name).
 */
public class PriorityDefaults {

	/** MS Project's default priority, medium. */
	public static final Integer DEFAULT = Integer.valueOf(Priority.MEDIUM);

	private PriorityDefaults() {
	}

	public static Integer forPriority(int mpxjPriority) {
		return Integer.valueOf(mpxjPriority);
	}
}
