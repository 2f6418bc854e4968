package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessors of a task (column 9, a steelj.SteelJRelationList) as the details version's
 * Gantt chart reads them: each as a {@link Link} to its task.
 */
public class Group {

	private final LinkedList<Link> links = new LinkedList<Link>();

	public Group(SteelJRelationList relations) {
		if (null != relations && null != relations.getRelationList()) {
			for (SteelJRelation relation : relations.getRelationList()) {
				links.add(new Link(relation));
			}
		}
	}

	public LinkedList<Link> getLinks() {
		return links;
	}
}
