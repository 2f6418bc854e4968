package com.brabeza.steelj;

import net.sf.mpxj.Priority;

/**
 * Priority of a task (column 132): MPXJ's priority value, from 0 to 1000.
 */
public class SteelJPriority {

	/** MS Project's default priority, medium. */
	public static final Integer DEFAULT_PRIORITY = Integer.valueOf(Priority.MEDIUM);

	private SteelJPriority() {
	}

	public static Integer getPriorityInteger(int mpxjPriority) {
		return Integer.valueOf(mpxjPriority);
	}
}
