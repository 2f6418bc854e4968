package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelationList;

import net.sf.mpxj.Relation;

/**
 * The predecessor links of a task (column 9) as the gui version's detail tables, network diagram
 * and task grid read them: each as an {@link EventEntry}.
 */
public class EventSet extends SteelJRelationList {

	private final LinkedList<EventEntry> entries = new LinkedList<EventEntry>();

	/** Every element must be an MPXJ Relation; one offset applies to all. */
	public EventSet(List relations, int offset, SteelJFile steeljFile) {
		super(relations, offset, steeljFile);
		for (Object relation : relations) {
			entries.add(new EventEntry((Relation) relation, offset, steeljFile));
		}
	}

	public LinkedList<EventEntry> getEntries() {
		return entries;
	}
}
