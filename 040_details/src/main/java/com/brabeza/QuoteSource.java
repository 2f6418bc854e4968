package com.brabeza;

import java.util.Date;

import com.brabeza.steelj.SteelJCalendar;

/**
 * The working calendar of a resource as the details version's usage data reads it: the working
 * time between two dates.
 */
public class QuoteSource {

	private final SteelJCalendar calendar;

	public QuoteSource(SteelJCalendar calendar) {
		this.calendar = calendar;
	}

	/** The working time from one date to the other, in minutes. */
	public Money getAmount(Date from, Date to) {
		return new Money(calendar.getActualDuration(from.getTime(), to.getTime()), Currency.MINUTES);
	}
}
