package com.brabeza;

/**
 * An assignment of a resource to a task read from a spreadsheet (sxls.SXLSResourceAssignment).
 */
public class AssignmentData {

	private final TaskData task;
	private final ResourceData resource;

	public AssignmentData(TaskData task, ResourceData resource) {
		this.task = task;
		this.resource = resource;
	}

	public TaskData getTask() {
		return task;
	}

	public ResourceData getResource() {
		return resource;
	}
}
