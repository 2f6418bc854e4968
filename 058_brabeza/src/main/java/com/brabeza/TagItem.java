package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A predecessor link as the task table names it: the track at its other end.
 */
public class TagItem extends PedigreeLink {

	TagItem(EntrySource source, SteelJRelation relation) {
		super(source, relation);
	}

	public CalendarEntry getTrack() {
		return getRelated();
	}
}
