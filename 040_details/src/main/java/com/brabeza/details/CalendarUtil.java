package com.brabeza.details;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the details version's charts: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the names the charts call.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Moves the calendar to the start of its day, or of its month when toMonth is set. */
    public static void normalize(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    /** The quarter (0 to 3) of the month (Calendar.JANUARY to DECEMBER). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
