package com.brabeza.entry;

import java.util.GregorianCalendar;

/**
 * Calendar arithmetic of the filter bar: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the names the entry version calls.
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
