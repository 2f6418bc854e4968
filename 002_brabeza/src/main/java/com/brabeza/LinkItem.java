package com.brabeza;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJTask;

/**
 * A predecessor link of a task as the desktop version's task table reads it: the linked task as
 * a row of the project it belongs to.
 */
public class LinkItem {

	private final SteelJRelation relation;
	private final Query project;

	/** A link of a task of the project. */
	public LinkItem(SteelJRelation relation, Query project) {
		this.relation = relation;
		this.project = project;
	}

	/** The linked task as a row of the project (null when it is no row and there is no project). */
	public Record getRecord() {
		SteelJTask task = relation.getSteeljTask();
		if (task instanceof Record) {
			return (Record) task;
		}
		return (null == project || null == task) ? null : project.recordOf(task);
	}
}
