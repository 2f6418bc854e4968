package com.brabeza;

import com.brabeza.steelj.SteelJTimeUnit;

/**
 * Unit in which an amount of work or time is counted, as steelj.SteelJTimeUnit (same constants,
 * same order). The entry panels pick one by the index of a unit combo box.
 */
public enum Currency {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
	ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS,
	ELAPSED_PERCENT;

	/** Unit amounts are stored in: minutes. */
	public static final Currency PRIMARY = MINUTES;

	/** Unit amounts are shown in: hours. */
	public static final Currency SECONDARY = HOURS;

	/** The unit of the given MPXJ time unit value, as SteelJTimeUnit.getInstance. */
	public static Currency getInstance(int value) {
		return of(SteelJTimeUnit.getInstance(value));
	}

	public static Currency fromIndex(int value) {
		return getInstance(value);
	}

	static Currency of(SteelJTimeUnit unit) {
		return (null == unit) ? null : valueOf(unit.name());
	}

	/**
	 * The SteelJ time unit of the same name as the given unit constant (a Currency or another
	 * time unit enum of the same names); null for null.
	 * @throws IllegalArgumentException for a constant no SteelJ time unit is named as
	 */
	static SteelJTimeUnit toSteelJ(Enum<?> unit) {
		return (null == unit) ? null : SteelJTimeUnit.valueOf(unit.name());
	}
}
