package com.brabeza;

/**
 * Unit of a duration or amount of work, in MS Project's order.
 */
public enum Instrument {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
	ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS, ELAPSED_PERCENT,
	/** Seconds (the gui version's TimeSpan labels them); after MS Project's units, so their indexes stay. */
	SECONDS;

	/** The unit at that index; an index out of range gives DAYS. */
	public static Instrument getInstance(int index) {
		return index >= 0 && index < values().length ? values()[index] : DAYS;
	}
}
