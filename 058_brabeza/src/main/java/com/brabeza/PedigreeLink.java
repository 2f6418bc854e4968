package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A predecessor link as the tree view names it: the entry at its other end.
 */
public class PedigreeLink extends Relation {

	PedigreeLink(EntrySource source, SteelJRelation relation) {
		super(source, relation);
	}

	public CalendarEntry getEntry() {
		return getRelated();
	}
}
