package com.brabeza;

/**
 * Unit of a duration or amount of work, in MS Project's order.
 */
public enum Instrument {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
	ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS, ELAPSED_PERCENT;

	/** The unit at that index; an index out of range gives DAYS. */
	public static Instrument getInstance(int index) {
		return index >= 0 && index < values().length ? values()[index] : DAYS;
	}
}
