package com.brabeza.gui;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the filter toolbars (the program's calendar CalendarUtil): the start of a
 * day or month, and the quarter of a month.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Moves the calendar to the start of its day, or of its month when the argument is true. */
    public static void alignCalendar(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    public static void normalize(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    /** The quarter (1 to 4) of the month (0 January). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
