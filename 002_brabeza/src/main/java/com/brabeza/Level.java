/*
 * Wraps an outline level number so that levels order, compare equal, hash and print by that
 * integer alone.
 */
package com.brabeza;

/**
 * The outline level of a task.
 */
public class Level implements Comparable<Level> {

	private final int value;

	public Level(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public int compareTo(Level other) {
		return Integer.compare(value, other.value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Level && ((Level) other).value == value;
	}

	@Override
	public int hashCode() {
		// Using the value itself as the hash keeps hashCode consistent with equals, so equal
		// levels land together in hash sets and maps.
		return value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
