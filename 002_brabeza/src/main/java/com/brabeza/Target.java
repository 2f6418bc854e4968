package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTask;

/**
 * The task a link (a TaskLink of a LinkSet) leads to: its ID and the values of its columns.
 */
public class Target implements Item {

	private final SteelJTask task;

	public Target(SteelJTask task) {
		this.task = task;
	}

	public SteelJTask getSteelJTask() {
		return task;
	}

	/** The value of the column with the given SteelJ column id. */
	public Object get(int column) {
		return task.get(column);
	}

	/** The outline number of the task, with the prefix of its subproject. */
	public String getPath() {
		return task.getPrefixedOutlineNumber();
	}

	/** The assignments of resources to the task, or null. */
	public LinkedList getChildren() {
		return task.getResourceAssignments();
	}

	public Integer getUniqueId() {
		return task.getUniqueId();
	}

	public String getName() {
		return (String) task.get(1);
	}

	/** The value of the column with the given SteelJ column id. */
	@Override
	public Object getColumnValue(int column) {
		return task.get(column);
	}

	@Override
	public String toString() {
		return getName();
	}
}
