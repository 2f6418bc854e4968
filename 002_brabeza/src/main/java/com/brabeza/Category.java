package com.brabeza;

/**
 * A category read from a spreadsheet column: its number and name.
 */
public class Category {

	private final int id;
	private final String name;
	private Rate rate = null;

	public Category(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/** A category with a rate (the 012 version's usage cache reads a resource so). */
	public Category(int id, String name, Rate rate) {
		this(id, name);
		this.rate = rate;
	}

	/** The rate of the category, or null when it has none. */
	public Rate getRate() {
		return rate;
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
