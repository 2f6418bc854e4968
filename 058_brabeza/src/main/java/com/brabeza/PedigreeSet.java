package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessor links of a task as the tree view names them.
 */
public class PedigreeSet extends RelationSet {

	PedigreeSet(EntrySource source, SteelJRelationList list) {
		super(source, list);
	}

	public LinkedList<? extends PedigreeLink> getEntries() {
		return links();
	}
}
