package com.brabeza.printpreview;

import java.util.GregorianCalendar;

/**
 * Calendar arithmetic of the filter toolbar: the filterbar version's
 * {@link com.brabeza.filterbar.CalendarUtils} (the main program's CalendarUtil) under the names
 * the bar calls.
 */
public class CalendarUtil extends com.brabeza.filterbar.CalendarUtils {

    /** Sets the time to the start of the day, and with toMonth the day to the first of the month. */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        adjust(calendar, toMonth);
    }
}
