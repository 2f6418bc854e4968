package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * A unit of time as the other versions of the viewer name it (Frequency), like the main program's
 * SteelJTimeUnit: each constant wraps the MPXJ TimeUnit of the same name and has its code.
 */
public enum Frequency {
	MINUTES(TimeUnit.MINUTES),
	HOURS(TimeUnit.HOURS),
	DAYS(TimeUnit.DAYS),
	WEEKS(TimeUnit.WEEKS),
	MONTHS(TimeUnit.MONTHS),
	YEARS(TimeUnit.YEARS),
	PERCENT(TimeUnit.PERCENT),
	ELAPSED_MINUTES(TimeUnit.ELAPSED_MINUTES),
	ELAPSED_HOURS(TimeUnit.ELAPSED_HOURS),
	ELAPSED_DAYS(TimeUnit.ELAPSED_DAYS),
	ELAPSED_WEEKS(TimeUnit.ELAPSED_WEEKS),
	ELAPSED_MONTHS(TimeUnit.ELAPSED_MONTHS),
	ELAPSED_YEARS(TimeUnit.ELAPSED_YEARS),
	ELAPSED_PERCENT(TimeUnit.ELAPSED_PERCENT);

	private final TimeUnit mpxjTimeUnit;

	private Frequency(TimeUnit mpxjTimeUnit) {
		this.mpxjTimeUnit = mpxjTimeUnit;
	}

	/** The unit's code, MPXJ's TimeUnit value. */
	public int getValue() {
		return mpxjTimeUnit.getValue();
	}

	/** The unit of the code; an unknown code gives DAYS. Never null. */
	public static Frequency getInstance(int value) {
		for (Frequency unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}

	/** The unit of the code; an unknown code gives DAYS. Never null. */
	public static Frequency fromIndex(int value) {
		for (Frequency unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}
}
