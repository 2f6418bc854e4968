package com.brabeza.steelj;

import java.util.Calendar;
import java.util.Date;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendarHours;

/**
 * Working hours of one day of the week: up to three periods, each a from and a to time of day. A
 * period that is not used has null times.
 */
public class SteelJCalendarHours {

	private Date fromTime1 = null;
	private Date toTime1 = null;
	private Date fromTime2 = null;
	private Date toTime2 = null;
	private Date fromTime3 = null;
	private Date toTime3 = null;

	/**
	 * Hours of the default calendar: 08:00 to 12:00 and 13:00 to 17:00 on Monday to Friday, no
	 * hours at the weekend.
	 *
	 * @param dayIndex day of the week from 0 (Sunday) to 6 (Saturday)
	 */
	public SteelJCalendarHours(int dayIndex) {
		if (dayIndex > 0 && dayIndex < 6) {
			fromTime1 = getTime(8);
			toTime1 = getTime(12);
			fromTime2 = getTime(13);
			toTime2 = getTime(17);
		}
	}

	/**
	 * Copies the first three periods of an MPXJ day. A null day has no hours.
	 */
	public SteelJCalendarHours(ProjectCalendarHours hours) {
		if (null == hours) {
			return;
		}
		int count = hours.getRangeCount();
		if (count > 0) {
			DateRange range = hours.getRange(0);
			fromTime1 = range.getStart();
			toTime1 = range.getEnd();
		}
		if (count > 1) {
			DateRange range = hours.getRange(1);
			fromTime2 = range.getStart();
			toTime2 = range.getEnd();
		}
		if (count > 2) {
			DateRange range = hours.getRange(2);
			fromTime3 = range.getStart();
			toTime3 = range.getEnd();
		}
	}

	private static Date getTime(int hourOfDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(1970, Calendar.JANUARY, 1, hourOfDay, 0, 0);
		return calendar.getTime();
	}

	public Date getFromTime1() {
		return fromTime1;
	}

	public Date getToTime1() {
		return toTime1;
	}

	public Date getFromTime2() {
		return fromTime2;
	}

	public Date getToTime2() {
		return toTime2;
	}

	public Date getFromTime3() {
		return fromTime3;
	}

	public Date getToTime3() {
		return toTime3;
	}
}
