package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * An assignment of a resource (an Event) to a task record of a ProjectImporter's project
 * (steelj.SteelJResourceAssignment under this version's name).
 */
public class AssignmentWrapper {

	private final ResourceAssignment assignment;
	private TaskRecord task;
	private Event resource;

	public AssignmentWrapper(ResourceAssignment assignment) {
		this.assignment = assignment;
	}

	public ResourceAssignment getAssignment() {
		return assignment;
	}

	public TaskRecord getTask() {
		return task;
	}

	public void setTask(TaskRecord task) {
		this.task = task;
	}

	public Event getResource() {
		return resource;
	}

	public void setResource(Event resource) {
		this.resource = resource;
	}
}
