/*
 * Presents one held task through the active-task interface with no visible view. Index setters do
 * nothing, the index is always 0, and next and previous both return the current task.
 */
package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJTask;

/**
 * Adapter for "active task" concept.
 */
public class HasActiveTaskInvisibleAdapter implements HasActiveTask {

	SteelJTask task = null;

	public HasActiveTaskInvisibleAdapter(SteelJTask task) {
		this.task = task;
	}

	public void setActiveTask(int taskIndex) {
	}

	/**
	 * Objects that are not a SteelJTask, null included, leave the current task unchanged.
	 */
	public void setActiveTask(Object ob) {
		if (ob instanceof SteelJTask) {
			task = (SteelJTask) ob;
		}
	}

	public int activeTaskIndex() {
		return 0;
	}

	public SteelJTask activeTask() {
		return task;
	}

	public SteelJTask nextActiveTask() {
		return task;
	}

	public SteelJTask prevActiveTask() {
		return task;
	}

	public boolean isActiveTaskViewVisible() {
		return false;
	}
}
