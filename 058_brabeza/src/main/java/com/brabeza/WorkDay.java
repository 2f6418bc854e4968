package com.brabeza;

import java.util.Date;

import com.brabeza.steelj.SteelJCalendarHours;

/**
 * Working hours of one day of the week: up to three periods, each a start and an end time. It
 * wraps a steelj.SteelJCalendarHours.
 */
public class WorkDay {

	private final SteelJCalendarHours hours;

	public WorkDay(SteelJCalendarHours hours) {
		this.hours = hours;
	}

	public Date getFirstStart() {
		return hours.getFromTime1();
	}

	public Date getFirstEnd() {
		return hours.getToTime1();
	}

	public Date getSecondStart() {
		return hours.getFromTime2();
	}

	public Date getSecondEnd() {
		return hours.getToTime2();
	}

	public Date getThirdStart() {
		return hours.getFromTime3();
	}

	public Date getThirdEnd() {
		return hours.getToTime3();
	}
}
