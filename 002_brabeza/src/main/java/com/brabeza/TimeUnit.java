package com.brabeza;

/**
 * A unit of time as the other versions of the viewer name it, like the main program's
 * SteelJTimeUnit: each constant wraps the MPXJ TimeUnit of the same name and has its code.
 */
public enum TimeUnit {
	MINUTES(net.sf.mpxj.TimeUnit.MINUTES),
	HOURS(net.sf.mpxj.TimeUnit.HOURS),
	DAYS(net.sf.mpxj.TimeUnit.DAYS),
	WEEKS(net.sf.mpxj.TimeUnit.WEEKS),
	MONTHS(net.sf.mpxj.TimeUnit.MONTHS),
	YEARS(net.sf.mpxj.TimeUnit.YEARS),
	PERCENT(net.sf.mpxj.TimeUnit.PERCENT),
	ELAPSED_MINUTES(net.sf.mpxj.TimeUnit.ELAPSED_MINUTES),
	ELAPSED_HOURS(net.sf.mpxj.TimeUnit.ELAPSED_HOURS),
	ELAPSED_DAYS(net.sf.mpxj.TimeUnit.ELAPSED_DAYS),
	ELAPSED_WEEKS(net.sf.mpxj.TimeUnit.ELAPSED_WEEKS),
	ELAPSED_MONTHS(net.sf.mpxj.TimeUnit.ELAPSED_MONTHS),
	ELAPSED_YEARS(net.sf.mpxj.TimeUnit.ELAPSED_YEARS),
	ELAPSED_PERCENT(net.sf.mpxj.TimeUnit.ELAPSED_PERCENT);

	private final net.sf.mpxj.TimeUnit mpxjTimeUnit;

	private TimeUnit(net.sf.mpxj.TimeUnit mpxjTimeUnit) {
		this.mpxjTimeUnit = mpxjTimeUnit;
	}

	/** The unit's code, MPXJ's TimeUnit value. */
	public int getValue() {
		return mpxjTimeUnit.getValue();
	}

	/** The unit of the code; an unknown code gives DAYS. Never null. */
	public static TimeUnit getInstance(int value) {
		for (TimeUnit unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}
}
