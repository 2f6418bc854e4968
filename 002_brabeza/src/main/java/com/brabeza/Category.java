package com.brabeza;

/**
 * A category read from a spreadsheet column: its number and name.
 */
public class Category {

	private final int id;
	private final String name;

	public Category(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The position of the category, its number. */
	public int ordinal() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
