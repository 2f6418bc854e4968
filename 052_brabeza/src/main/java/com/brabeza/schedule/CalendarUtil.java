package com.brabeza.schedule;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the schedule views: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the names the schedule classes call it
 * by.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time to midnight; toMonth also sets the day to the first of the month. */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }

    public static void normalize(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }

    /** Moves the calendar to the start of its column: the day, or the month for a month scale. */
    public static void alignCalendar(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }

    /** The quarter (1 to 4) of the month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
