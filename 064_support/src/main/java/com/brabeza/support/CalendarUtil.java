package com.brabeza.support;

import java.util.GregorianCalendar;

/**
 * Calendar arithmetic of the support version's timeline: the schedule version's
 * {@link com.brabeza.schedule.CalendarUtil} under the names the timeline calls.
 */
public class CalendarUtil extends com.brabeza.schedule.CalendarUtil {

    /** Sets the time to the start of the day, and with toMonth the day to the first of the month. */
    public static void alignToMonth(GregorianCalendar calendar, boolean toMonth) {
        normalize(calendar, toMonth);
    }
}
