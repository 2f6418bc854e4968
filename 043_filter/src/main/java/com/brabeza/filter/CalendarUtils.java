package com.brabeza.filter;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.calendar.CalendarUtil;

/**
 * Calendar arithmetic of the usage table: the main program's {@link CalendarUtil} under the name
 * the table calls.
 */
public class CalendarUtils extends CalendarUtil {

    /** Sets the time to the start of the day, and with toMonth the day to the first of the month. */
    public static void advance(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }
}
