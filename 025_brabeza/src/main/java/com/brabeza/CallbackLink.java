package com.brabeza;

/**
 * An assignment of a resource (its owner) to a ProjectTask (steelj.SteelJResourceAssignment under
 * this version's name): the split dates of a task follow the calendar of its first owner, and the
 * task lists the names of its owners.
 */
public class CallbackLink {

	private final ProjectTask task;
	private final ResourceItem owner;

	public CallbackLink(ProjectTask task, ResourceItem owner) {
		this.task = task;
		this.owner = owner;
	}

	public ProjectTask getTask() {
		return task;
	}

	/** The resource assigned. */
	public ResourceItem getOwner() {
		return owner;
	}
}
