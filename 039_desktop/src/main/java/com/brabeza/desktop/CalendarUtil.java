package com.brabeza.desktop;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the desktop version's filter bar: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the names the filter bar calls.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time to midnight; toMonth also sets the day to the first of the month. */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }

    /** The quarter (1 to 4) of the month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
