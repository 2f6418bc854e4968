package com.brabeza;

import java.util.Date;

import com.brabeza.steelj.SteelJCalendar;

/**
 * The working time of a resource as the 014 version's usage views read it: a {@link Schedule}
 * that gives the work between two instants as an {@link Amount} of minutes.
 */
public class Curve extends Schedule {

	public Curve(SteelJCalendar calendar) {
		super(calendar);
	}

	/** The working time between two instants, in minutes. */
	public Amount between(Date start, Date end) {
		return new Amount(getWorkingMinutes(start.getTime(), end.getTime()), PeriodUnit.BASE);
	}
}
