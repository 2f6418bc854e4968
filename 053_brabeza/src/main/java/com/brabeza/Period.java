package com.brabeza;

import net.sf.mpxj.TimeUnit;

/**
 * A unit of the durations of the settings version's task update panel, by its position in the
 * unit box (minutes, hours, days, weeks, months): each constant wraps the MPXJ TimeUnit of the
 * same name, whose code it has.
 */
public enum Period {
	MINUTES(TimeUnit.MINUTES),
	HOURS(TimeUnit.HOURS),
	DAYS(TimeUnit.DAYS),
	WEEKS(TimeUnit.WEEKS),
	MONTHS(TimeUnit.MONTHS);

	private final TimeUnit mpxjTimeUnit;

	private Period(TimeUnit mpxjTimeUnit) {
		this.mpxjTimeUnit = mpxjTimeUnit;
	}

	/** The unit's code, MPXJ's TimeUnit value. */
	public int getValue() {
		return mpxjTimeUnit.getValue();
	}

	/** The unit of the code; an unknown code gives DAYS. Never null. */
	public static Period getInstance(int value) {
		for (Period unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}
}
