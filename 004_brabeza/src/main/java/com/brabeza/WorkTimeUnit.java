package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpx.LocaleData;

/**
 * Unit of a duration, a rate or an amount of work: an MPXJ TimeUnit as steelj.SteelJTimeUnit wraps
 * it (same constants, same codes).
 */
public enum WorkTimeUnit {
	MINUTES(TimeUnit.MINUTES), HOURS(TimeUnit.HOURS), DAYS(TimeUnit.DAYS), WEEKS(TimeUnit.WEEKS),
	MONTHS(TimeUnit.MONTHS), YEARS(TimeUnit.YEARS), PERCENT(TimeUnit.PERCENT),
	ELAPSED_MINUTES(TimeUnit.ELAPSED_MINUTES), ELAPSED_HOURS(TimeUnit.ELAPSED_HOURS),
	ELAPSED_DAYS(TimeUnit.ELAPSED_DAYS), ELAPSED_WEEKS(TimeUnit.ELAPSED_WEEKS),
	ELAPSED_MONTHS(TimeUnit.ELAPSED_MONTHS), ELAPSED_YEARS(TimeUnit.ELAPSED_YEARS),
	ELAPSED_PERCENT(TimeUnit.ELAPSED_PERCENT);

	private final TimeUnit timeUnit;

	private WorkTimeUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	/** The MPXJ code of the unit. */
	public int getValue() {
		return timeUnit.getValue();
	}

	public TimeUnit toTimeUnit() {
		return timeUnit;
	}

	/** The unit of the given MPXJ code; an unknown code gives DAYS. */
	public static WorkTimeUnit getInstance(int value) {
		for (WorkTimeUnit unit : values()) {
			if (unit.getValue() == value) {
				return unit;
			}
		}
		return DAYS;
	}

	/** The unit of the given MPXJ time unit; null gives DAYS. */
	public static WorkTimeUnit getInstance(TimeUnit timeUnit) {
		return (null == timeUnit) ? DAYS : getInstance(timeUnit.getValue());
	}

	/** The abbreviation MPX files use for the unit in the given locale ("" if it has none). */
	public static String format(WorkTimeUnit unit, Locale locale) {
		String[][] names = LocaleData.getStringArrays(locale, "TIME_UNITS_ARRAY");
		int value = unit.getValue();
		return (null != names && value >= 0 && value < names.length) ? names[value][0] : "";
	}
}
