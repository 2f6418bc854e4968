package com.brabeza;

import java.util.LinkedList;

/**
 * A list of entries as the 028 version's views hand them on: the entries a view has selected,
 * or the entries linked to a row.
 */
public class Settings {

	private final LinkedList items;

	public Settings() {
		this(new LinkedList());
	}

	public Settings(LinkedList items) {
		this.items = (null == items) ? new LinkedList() : items;
	}

	public LinkedList getItems() {
		return items;
	}

	public int size() {
		return items.size();
	}
}
