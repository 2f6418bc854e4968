package com.brabeza;

/**
 * Priority of a task: MS Project's value from 0 to 1000.
 */
public class Priority {

	public static final int LOWEST = 100;
	public static final int MEDIUM = 500;
	public static final int HIGHEST = 900;
	public static final int DO_NOT_LEVEL = 1000;

	private final int value;

	private Priority(int value) {
		this.value = value;
	}

	public static Priority getInstance(int value) {
		return new Priority(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Priority && ((Priority) other).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
