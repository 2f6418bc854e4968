package com.brabeza;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * A recurring amount of time with its unit (a rate, period or interval of an entry): a
 * steelj.SteelJDuration under the name the other versions use. The unit may be any time unit
 * enum whose constants are named as SteelJTimeUnit's.
 */
public class Rate extends SteelJDuration {

	/** file: the project whose working time converts the units. */
	public Rate(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	private SteelJCalendar calendar = null;

	/** The working time of a calendar (one working minute a minute), as a resource works. */
	public Rate(SteelJCalendar calendar, SteelJFile file) {
		super(1, SteelJTimeUnit.MINUTES, file);
		this.calendar = calendar;
	}

	/** The working time, in minutes, from one instant (milliseconds) to the other; 0 without a calendar. */
	public double getAmount(long start, long end) {
		return (null == calendar) ? 0 : calendar.getActualDuration(start, end);
	}
}
