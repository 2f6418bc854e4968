package com.brabeza;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJTask;

/**
 * One predecessor link of a task: the linked task.
 */
public class ChildEntry {

	private final SteelJRelation relation;

	public ChildEntry(SteelJRelation relation) {
		this.relation = relation;
	}

	public SteelJRelation getRelation() {
		return relation;
	}

	/** The linked task, when it is an Account. */
	public Account getTask() {
		SteelJTask task = relation.getSteeljTask();
		return task instanceof Account ? (Account) task : null;
	}

	/** The linked task as a row of the project loaded last (the app version's grid), or null. */
	public Row getRow() {
		SteelJTask task = relation.getSteeljTask();
		if (task instanceof Row) {
			return (Row) task;
		}
		DateContext document = DateContext.current();
		return (null == task || null == document) ? null : document.getRowById(task.getUniqueId());
	}

	public Account getAccount() {
		return getTask();
	}

	/** The linked task (the 028 version's task table's name). */
	public Account getEntry() {
		return getTask();
	}
}
