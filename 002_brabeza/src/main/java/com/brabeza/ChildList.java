/*
 * A SteelJRelationList built from the raw list, offset and file, which it passes on unchanged,
 * whose relations can also be read as ChildEntry wrappers.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessor links of a task (column 9), each as a ChildEntry.
 */
public class ChildList extends SteelJRelationList {

	public ChildList(List relations, int offset, SteelJFile steeljFile) {
		super(relations, offset, steeljFile);
	}

	/**
	 * Each call builds a fresh list with one new ChildEntry per relation, in getRelationList's
	 * order.
	 */
	public LinkedList<ChildEntry> getEntries() {
		LinkedList<ChildEntry> entries = new LinkedList<ChildEntry>();
		for (SteelJRelation relation : getRelationList()) {
			entries.add(new ChildEntry(relation));
		}
		return entries;
	}
}
