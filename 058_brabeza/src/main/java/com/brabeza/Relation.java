package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A predecessor link of a task: the task at its other end. It wraps a steelj.SteelJRelation.
 */
public class Relation {

	private final EntrySource source;
	private final SteelJRelation relation;

	Relation(EntrySource source, SteelJRelation relation) {
		this.source = source;
		this.relation = relation;
	}

	public SteelJRelation getRelation() {
		return relation;
	}

	/** The predecessor task; null when the file does not hold it. */
	public CalendarEntry getRelated() {
		return source.getEntry(relation.getSteeljTask());
	}
}
