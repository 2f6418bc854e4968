package com.brabeza;

import com.brabeza.steelj.SteelJTask;

/**
 * A task of the open project as the datefmt version's views and task update panel hand it on: a
 * {@link FilterItem} holding the task, whose resource is the task's resource names.
 */
public class TaskItem implements FilterItem {

	private final SteelJTask task;

	public TaskItem(SteelJTask task) {
		this.task = task;
	}

	public SteelJTask getTask() {
		return task;
	}

	/** The names of the resources assigned to the task. */
	public String getResource() {
		return task.getResourceNames();
	}
}
