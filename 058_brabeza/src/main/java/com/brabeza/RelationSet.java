/*
 * Wraps each relation of a SteelJ relation list in a TagItem at construction, then hands that one
 * list to callers and, through links(), to the PedigreeSet and TagList subclasses.
 */
package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessor links of a task (column 9). It wraps a steelj.SteelJRelationList.
 */
public class RelationSet {

	private final LinkedList<TagItem> links = new LinkedList<TagItem>();

	RelationSet(EntrySource source, SteelJRelationList list) {
		// A list with no relations leaves the set empty.
		if (null != list.getRelationList()) {
			for (SteelJRelation relation : list.getRelationList()) {
				links.add(new TagItem(source, relation));
			}
		}
	}

	public LinkedList<? extends Relation> getRelations() {
		return links;
	}

	LinkedList<TagItem> links() {
		return links;
	}
}
