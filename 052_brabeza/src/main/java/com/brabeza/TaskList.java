package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The links of a task (its predecessors or successors) as the schedule viewer shows them: the
 * main program's {@link SteelJRelationList}.
 */
public class TaskList {

	private final LinkedList<TaskEntry> entries = new LinkedList<TaskEntry>();

	public TaskList(SteelJRelationList relations) {
		if (null != relations && null != relations.getRelationList()) {
			for (SteelJRelation eachRelation : relations.getRelationList()) {
				entries.add(new TaskEntry(eachRelation));
			}
		}
	}

	public LinkedList<TaskEntry> getTasks() {
		return entries;
	}

	public LinkedList<TaskEntry> getItems() {
		return entries;
	}
}
