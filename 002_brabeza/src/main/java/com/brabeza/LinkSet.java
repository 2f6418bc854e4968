package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessors of a task (column 9, a steelj.SteelJRelationList) as links to their tasks.
 */
public class LinkSet {

	private final LinkedList<TaskLink> items = new LinkedList<TaskLink>();

	public LinkSet(SteelJRelationList relations) {
		if (null != relations && null != relations.getRelationList()) {
			for (SteelJRelation relation : relations.getRelationList()) {
				items.add(new TaskLink(relation));
			}
		}
	}

	public LinkedList<TaskLink> getItems() {
		return items;
	}
}
