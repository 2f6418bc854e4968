package com.brabeza;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJCalendarHours;

/**
 * A working-time calendar of the open schedule: its hours by day of the week and the working
 * minutes between two instants. It wraps a steelj.SteelJCalendar.
 */
public class Schedule {

	private final SteelJCalendar calendar;

	public Schedule(SteelJCalendar calendar) {
		this.calendar = calendar;
	}

	public SteelJCalendar getCalendar() {
		return calendar;
	}

	/** Hours of a day of the week (Calendar.SUNDAY 1 to SATURDAY 7); null when it has none. */
	public WorkDay getWorkDay(int dayOfWeek) {
		SteelJCalendarHours hours = calendar.getCalendarHours(dayOfWeek);
		return (null == hours) ? null : new WorkDay(hours);
	}

	/** Working minutes between two instants given in milliseconds. */
	public long getWorkingMinutes(long start, long end) {
		return Math.round(calendar.getActualDuration(start, end));
	}
}
