package com.brabeza;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column as a view of the project file names it, for the desktop version's column picker.
 */
public class ItemEntry {

	private final SteelJViewColumn column;

	public ItemEntry(SteelJViewColumn column) {
		this.column = column;
	}

	/** The title the view gives the column. */
	public String getName() {
		return column.getTitle();
	}
}
