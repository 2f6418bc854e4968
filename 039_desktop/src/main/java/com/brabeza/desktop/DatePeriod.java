/*
 * Pairs a date with a DateUnit, defaulting to DAY; the constructor overwrites both fields.
 */
package com.brabeza.desktop;

import java.util.Date;

public class DatePeriod {
	Date date = null;
	DateUnit unit = DateUnit.DAY;
	public DatePeriod(Date date, DateUnit unit) {
		this.date = date;
		this.unit = unit;
	}	
}
