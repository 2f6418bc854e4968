package com.brabeza.desktop;

import java.util.GregorianCalendar;

/**
 * Calendar helper of the desktop version's charts: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the name the charts call.
 */
public class CalendarSupport extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time to midnight; toMonth also sets the day to the first of the month. */
    public static void adjust(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }
}
