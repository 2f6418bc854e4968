package com.brabeza;

import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The unit of a duration or amount of work as the 071 version's task update form names it: the
 * units of steelj.SteelJTimeUnit, with the same codes.
 */
public enum AmountUnit {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
	ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS, ELAPSED_PERCENT;

	/** The unit of a code, the index of the form's unit combo (0 minutes, 1 hours, 2 days, ...); days for an unknown code. */
	public static AmountUnit fromIndex(int code) {
		SteelJTimeUnit unit = SteelJTimeUnit.getInstance(code);
		return null == unit ? DAYS : valueOf(unit.name());
	}
}
