package com.brabeza;

import com.brabeza.steelj.SteelJTask;

/**
 * The task a progress update of the picker version's report panel is for.
 */
public class ViewSource {

	private final SteelJTask task;

	public ViewSource(SteelJTask task) {
		this.task = task;
	}

	public SteelJTask getTask() {
		return task;
	}
}
