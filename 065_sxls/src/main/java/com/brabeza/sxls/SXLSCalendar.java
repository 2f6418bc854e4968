package com.brabeza.sxls;

/**
 * Calendar of a spreadsheet project. A spreadsheet carries no calendar data, so every project,
 * and every resource in it, uses the one default calendar.
 */
public class SXLSCalendar {
	public static final SXLSCalendar defaultCalendar = new SXLSCalendar();

	private SXLSCalendar() {
	}
}
