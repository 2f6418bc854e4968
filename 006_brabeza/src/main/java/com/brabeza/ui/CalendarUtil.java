package com.brabeza.ui;

import java.util.GregorianCalendar;

/**
 * Date helpers of the calendar views: the main program's spv.gui.calendar.CalendarUtil (quarter
 * of a month, calendar reset) under the names the ui versions call.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time to midnight, and with firstOfMonth the day to the first of the month. */
    public static void truncate(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    /** Sets the time to midnight, and with firstOfMonth the day to the first (the 014 name of {@link #truncate}). */
    public static void adjust(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    /** Moves the date to the start of its period: the day, or with byMonth the month (014's name). */
    public static void alignToPeriod(GregorianCalendar calendar, boolean byMonth) {
        resetCalendar(calendar, byMonth);
    }

    /** Sets the time to midnight, and with firstOfMonth the day to the first (the 028 name of {@link #truncate}). */
    public static void align(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    /** Sets the time to midnight, and with firstOfMonth the day to the first (the 017 time scale's name). */
    public static void normalize(GregorianCalendar calendar, boolean firstOfMonth) {
        resetCalendar(calendar, firstOfMonth);
    }

    /** The quarter (1 to 4) of a month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }

    /** The quarter (1 to 4) of a month (0 to 11); the 017 time scale's name of {@link #quarterOf}. */
    public static int toQuarter(int month) {
        return getQuarter(month);
    }
}
