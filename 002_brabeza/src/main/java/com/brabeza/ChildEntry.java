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

	public Account getAccount() {
		return getTask();
	}
}
