package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the open project as the annotation actions of the annotationui version name it: an
 * {@link Account} (a SteelJTask), whose {@link #getTask()} gives the MPXJ task with its unique ID.
 */
public class TaskNode extends Account {

	public TaskNode() {
	}

	public TaskNode(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
