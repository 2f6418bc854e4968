package com.brabeza;

import com.brabeza.steelj.SteelJTask;

/**
 * The row selected in a view of the support version: its task.
 */
public class RecordInfo {

	private final SteelJTask task;

	public RecordInfo(SteelJTask task) {
		this.task = task;
	}

	public SteelJTask getTask() {
		return task;
	}
}
