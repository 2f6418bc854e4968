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

    /** The quarter (1 to 4) of a month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
