package com.brabeza;

/**
 * A choice of a filter list: the name shown and the value it filters on.
 */
public class NamedItem {

	private final String name;
	private final Object value;

	public NamedItem(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
