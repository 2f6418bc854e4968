package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessor links of a task (its column 9) as the desktop version's task table reads them.
 */
public class LinkList {

	private final SteelJRelationList relations;
	private final Query project;

	/** The links of a task of the project. */
	public LinkList(SteelJRelationList relations, Query project) {
		this.relations = relations;
		this.project = project;
	}

	/** The links of a column 9 value of a task of the project, or null when the task has none. */
	public static LinkList of(Object value, Query project) {
		return (value instanceof SteelJRelationList) ? new LinkList((SteelJRelationList) value, project) : null;
	}

	public LinkedList<LinkItem> getItems() {
		LinkedList<LinkItem> items = new LinkedList<LinkItem>();
		for (SteelJRelation relation : relations.getRelationList()) {
			items.add(new LinkItem(relation, project));
		}
		return items;
	}
}
