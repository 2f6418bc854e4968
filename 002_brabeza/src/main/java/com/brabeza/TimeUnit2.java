package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.LocaleData;

/**
 * A unit of time as the other versions of the viewer name it (TimeUnit2), like the main program's
 * SteelJTimeUnit: each constant wraps the MPXJ TimeUnit of the same name and has its code.
 */
public enum TimeUnit2 {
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

	private TimeUnit2(TimeUnit mpxjTimeUnit) {
		this.mpxjTimeUnit = mpxjTimeUnit;
	}

	/** The unit's code, MPXJ's TimeUnit value. */
	public int getValue() {
		return mpxjTimeUnit.getValue();
	}

	/** The unit of the code; an unknown code gives DAYS. Never null. */
	public static TimeUnit2 getInstance(int value) {
		for (TimeUnit2 unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}

	/** The unit of an MPXJ unit. */
	public static TimeUnit2 getInstance(TimeUnit timeUnit) {
		return getInstance(timeUnit.getValue());
	}

	/**
	 * The unit's name as MPX files write it in the locale (the first of MPXJ's spellings); ""
	 * for a code the locale does not name.
	 */
	public static String getLabel(TimeUnit2 timeUnit, Locale locale) {
		String[][] timeUnits = LocaleData.getStringArrays(locale, "TIME_UNITS_ARRAY");
		int value = timeUnit.getValue();
		return value >= 0 && value < timeUnits.length ? timeUnits[value][0] : "";
	}

	/**
	 * The unit's name as MPX files write it in the locale (the first of MPXJ's spellings); ""
	 * for a code the locale does not name.
	 */
	public static String format(TimeUnit2 timeUnit, Locale locale) {
		String[][] timeUnits = LocaleData.getStringArrays(locale, "TIME_UNITS_ARRAY");
		int value = timeUnit.getValue();
		return value >= 0 && value < timeUnits.length ? timeUnits[value][0] : "";
	}
}
