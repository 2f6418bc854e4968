package com.brabeza.viewer;

import java.util.GregorianCalendar;

/**
 * Date helpers of the viewer's filter bar and chart headers (the program's calendar
 * CalendarUtil): the start of a day or month, and the quarter of a month.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time to midnight; with firstOfMonth also the day to the first of the month. */
    public static void truncate(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    public static void normalize(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    /** The quarter (1 to 4) of a month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
