package com.brabeza.config;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the config classes: the spv {@link com.brabeza.spv.CalendarUtil} under the
 * names they call.
 */
public class CalendarUtil extends com.brabeza.spv.CalendarUtil {

    /** Sets the time of day to midnight and, with toMonth, the day to the first of the month. */
    public static void normalize(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }
}
