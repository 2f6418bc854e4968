package com.brabeza;

import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The unit of a duration or amount of work as the gui version's entry pane and grid name it: the
 * units of steelj.SteelJTimeUnit, with the same codes.
 */
public enum PriceUnit {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
	ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS, ELAPSED_PERCENT;

	/** The unit of a code (0 minutes, 1 hours, 2 days, ...); days for an unknown code. */
	public static PriceUnit getInstance(int code) {
		return of(SteelJTimeUnit.getInstance(code));
	}

	/** The unit of the same name as the SteelJ unit (days for none). */
	public static PriceUnit of(SteelJTimeUnit unit) {
		return null == unit ? DAYS : valueOf(unit.name());
	}

	public SteelJTimeUnit toTimeUnit() {
		return SteelJTimeUnit.valueOf(name());
	}
}
