package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJTask;

/**
 * Components implementing this interface display an "active task". Active task is not necessary the task cell in the grid selected by a user, but rather a single most important (or recently selected) task. Active task also can be global.
 */

public interface HasActiveTask {
	/**
	 * Accepts any object; the adapter ignores values that are not tasks.
	 */
	void setActiveTask(Object ob);

	void setActiveTask(int taskIndex);

	SteelJTask activeTask();

	int activeTaskIndex();

	SteelJTask nextActiveTask();

	SteelJTask prevActiveTask();

	/**
	 * False when the component shows no view of the active task.
	 */
	boolean isActiveTaskViewVisible();
}
