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

	/**
	 * The priority as the task tables of the com.brabeza.ui version name it: lowest (100) is
	 * someday, up to 400 low, 500 medium, up to 900 high, do not level (1000) never, 0 always,
	 * a value between the hundreds other, a negative value unknown.
	 */
	public enum Level {
		low, medium, high, other, unknown, never, always, someday;

		public static Level of(Priority priority) {
			int value = priority.getValue();
			if (value < 0) {
				return unknown;
			}
			if (0 == value) {
				return always;
			}
			if (value >= DO_NOT_LEVEL) {
				return never;
			}
			if (0 != value % 100) {
				return other;
			}
			if (LOWEST == value) {
				return someday;
			}
			if (value < MEDIUM) {
				return low;
			}
			return MEDIUM == value ? medium : high;
		}
	}
}
