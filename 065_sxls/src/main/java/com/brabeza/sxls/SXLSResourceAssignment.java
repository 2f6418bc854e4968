package com.brabeza.sxls;

/**
 * Assignment of one resource named in a task's Resources cell to that task.
 */
public class SXLSResourceAssignment {
	SXLSTask task = null;
	SXLSResource resource = null;

	public SXLSResourceAssignment (SXLSTask task, SXLSResource resource) {
		this.task = task;
		this.resource = resource;
	}

	public SXLSTask getTask() {
		return task;
	}

	public SXLSResource getResource() {
		return resource;
	}
}
