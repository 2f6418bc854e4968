package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the schedule as the task tables of the other versions name it.
 */
public class Task extends Account {

	public Task() {
	}

	public Task(net.sf.mpxj.Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The child tasks, or null for a task without children. */
	public LinkedList<SteelJTask> getLabelMaps() {
		return getChildTasks();
	}
}
