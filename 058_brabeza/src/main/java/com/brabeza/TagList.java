package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessor links of a task as the task table names them.
 */
public class TagList extends PedigreeSet {

	TagList(EntrySource source, SteelJRelationList list) {
		super(source, list);
	}

	public LinkedList<TagItem> getItems() {
		return links();
	}
}
