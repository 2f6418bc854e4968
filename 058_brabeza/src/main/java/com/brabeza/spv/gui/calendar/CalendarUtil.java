package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.SPVStrings;

import java.util.GregorianCalendar;

/**
 * A few date/time utilities needed by CalendarView
 */
public class CalendarUtil {
	
	/** Milliseconds per day */ 
	public static final long MS_PER_DAY = 1000 * 60 * 60 * 24 ;
	
	/**
	 * Return the quarter (1-4) based on
	 * a GregorianCalendar month.
	 * @param month the month according to java.util.GregorianCalendar
	 * @return 1=first quarter; 2=second quarter; etc.
	 */
	public static int getQuarter(int month) {
		// month is 0-based as in GregorianCalendar, e.g. 3 (April) gives 2. Any value outside 0 to
		// 11, negative or 12, falls to quarter 4.
		switch(month) {
		case 0:
		case 1:
		case 2:
			return 1;
		case 3:
		case 4:
		case 5:
			return 2;
		case 6:
		case 7:
		case 8:
			return 3;
		case 9:
		case 10:
		case 11:
			return 4;
		default:
			return 4;
		}
	}
	
	// reset the HOUR, MIN, SEC to 0. optionally reset DATE to 1
	public static void resetCalendar( GregorianCalendar cal, boolean resetDay ) {
		// Year and month are kept; e.g. 15 March 14:30 with resetDay becomes 1 March 00:00:00.000,
		// without it 15 March 00:00:00.000.
		if (resetDay) {
			cal.set(GregorianCalendar.DATE, 1 );
		}
        // HOUR_OF_DAY rather than HOUR so the result is midnight whatever the AM_PM field holds.
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0 );
        cal.set(GregorianCalendar.MINUTE, 0 );
        cal.set(GregorianCalendar.SECOND, 0 );
        cal.set(GregorianCalendar.MILLISECOND, 0 );						
	}
	
	/**
	 * Get the abbreviated name for a day-of-the-week.  Returns
	 * empty string if the dayOfWeek param is out-of-bounds (not a vaid
	 * day of the week.)
	 * @param dayOfWeek integer taken from GregorianCalendar.DAY_OF_WEEK
	 * @return a 3-letter string representing the weekday
	 */
	public static String getAbbrevDayOfWeek( int dayOfWeek ) {
		// dayOfWeek is 1-based, SUNDAY = 1 through SATURDAY = 7; 0 or 8 yields the empty string.
		switch(dayOfWeek) {
		case GregorianCalendar.SUNDAY:
			return SPVStrings.getString("DAY_SUN_ABBREV");			
		case GregorianCalendar.MONDAY:
			return SPVStrings.getString("DAY_MON_ABBREV");			
		case GregorianCalendar.TUESDAY:
			return SPVStrings.getString("DAY_TUE_ABBREV");			
		case GregorianCalendar.WEDNESDAY:
			return SPVStrings.getString("DAY_WED_ABBREV");			
		case GregorianCalendar.THURSDAY:
			return SPVStrings.getString("DAY_THU_ABBREV");			
		case GregorianCalendar.FRIDAY:
			return SPVStrings.getString("DAY_FRI_ABBREV");			
		case GregorianCalendar.SATURDAY:
			return SPVStrings.getString("DAY_SAT_ABBREV");
		default:
			return "";
		}		
	}
	
	
	/**
	 * Get the long name for a day-of-the-week.  Returns
	 * empty string if the dayOfWeek param is out-of-bounds (not a vaid
	 * day of the week.)
	 * @param dayOfWeek integer taken from GregorianCalendar.DAY_OF_WEEK
	 * @return the full string representing the weekday
	 */
	public static String getDisplayDayOfWeek( int dayOfWeek ) {
		// Same 1 to 7 range as getAbbrevDayOfWeek.
		switch(dayOfWeek) {
		case GregorianCalendar.SUNDAY:
			return SPVStrings.getString("DAY_SUN");			
		case GregorianCalendar.MONDAY:
			return SPVStrings.getString("DAY_MON");			
		case GregorianCalendar.TUESDAY:
			return SPVStrings.getString("DAY_TUE");			
		case GregorianCalendar.WEDNESDAY:
			return SPVStrings.getString("DAY_WED");			
		case GregorianCalendar.THURSDAY:
			return SPVStrings.getString("DAY_THU");			
		case GregorianCalendar.FRIDAY:
			return SPVStrings.getString("DAY_FRI");			
		case GregorianCalendar.SATURDAY:
			return SPVStrings.getString("DAY_SAT");			
		default:
			return "";
		}
	}
	
}
