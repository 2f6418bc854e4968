package com.brabeza;

/**
 * The task the 017 main frame's report view reports on.
 */
public class EntityRef {

	private final Account task;

	public EntityRef(Account task) {
		this.task = task;
	}

	public Account getTask() {
		return task;
	}
}
