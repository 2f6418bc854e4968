package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * An assignment of a resource to a task of a ProjectLoader's project: the MPXJ assignment, its
 * task row and resource and its work (steelj.SteelJResourceAssignment under this version's name).
 */
public class Assignment {

	private final ResourceAssignment assignment;
	private final ProjectDuration work;
	private TaskRow task;
	private ResourceItem resource;

	public Assignment(ResourceAssignment assignment, ProjectLoader loader) {
		this.assignment = assignment;
		this.work = new ProjectDuration(assignment.getWork(), loader);
	}

	public ResourceAssignment getAssignment() {
		return assignment;
	}

	public ProjectDuration getWork() {
		return work;
	}

	public TaskRow getTask() {
		return task;
	}

	/** The task assigned (as getTask). */
	public TaskRow getActivity() {
		return task;
	}

	/** The unique ID of the task assigned, or null before the task is set. */
	public Integer getId() {
		return (null == task) ? null : task.getUniqueId();
	}

	public void setTask(TaskRow task) {
		this.task = task;
	}

	public ResourceItem getResource() {
		return resource;
	}

	public void setResource(ResourceItem resource) {
		this.resource = resource;
	}
}
