package com.brabeza.steelj;

import net.sf.mpxj.TaskMode;

/**
 * Scheduling mode of a task (column 226), as MPXJ's TaskMode.
 */
public enum SteelJTaskMode {
	MANUALLY_SCHEDULED, AUTO_SCHEDULED;

	/**
	 * A missing mode counts as auto scheduled, the mode of files written before task modes existed.
	 */
	public static SteelJTaskMode getInstance(TaskMode mpxjTaskMode) {
		return (mpxjTaskMode == TaskMode.MANUALLY_SCHEDULED) ? MANUALLY_SCHEDULED : AUTO_SCHEDULED;
	}
}
