package com.brabeza;

/**
 * A tag read from a spreadsheet's comma-separated tag column: its number and name. It is a
 * Category under the name the workbook readers use.
 */
public class Tag extends Category {

	public Tag(int id, String name) {
		super(id, name);
	}
}
