package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the schedule as the shadow version's annotations, grids and filter bar name it: a
 * steelj.SteelJTask with the names those classes call.
 */
public class ShadowItem extends SteelJTask {

	public ShadowItem(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The same task as the shadow classes name it. */
	public static ShadowItem of(SteelJTask task, SteelJFile steeljFile) {
		if (task instanceof ShadowItem) {
			return (ShadowItem) task;
		}
		return new ShadowItem(task.getMpxjTask(), task.getUniqueIdPrefix(), steeljFile);
	}

	/** The value of the task's column (1 the name ...) as text; "" when it has none. */
	public String getText(int column) {
		Object value = get(column);
		return null == value ? "" : value.toString();
	}
}
