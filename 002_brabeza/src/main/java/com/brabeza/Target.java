package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJResourceAssignment;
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

	/** The assignments of resources to the task (as SourceEntry), or null. */
	public LinkedList getChildren() {
		LinkedList assignments = task.getResourceAssignments();
		if (null == assignments) {
			return null;
		}
		LinkedList<SourceEntry> entries = new LinkedList<SourceEntry>();
		for (Object assignment : assignments) {
			entries.add(new SourceEntry((SteelJResourceAssignment) assignment));
		}
		return entries;
	}

	public Integer getUniqueId() {
		return task.getUniqueId();
	}

	/** The unique ID, as the filter version names it. */
	public Integer getId() {
		return task.getUniqueId();
	}

	/** The value of the column with the given SteelJ column id. */
	public Object getField(int column) {
		return task.get(column);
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
