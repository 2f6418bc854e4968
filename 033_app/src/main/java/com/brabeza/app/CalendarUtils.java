package com.brabeza.app;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.calendar.CalendarUtil;

/**
 * Calendar arithmetic of the filter bar: the main program's {@link CalendarUtil} under the names
 * the app version calls.
 */
public class CalendarUtils extends CalendarUtil {

    /** Sets the time to the start of the day, and with resetDay also the day to the first of the month. */
    public static void setToZeroHourInDay(GregorianCalendar calendar, boolean resetDay) {
        resetCalendar(calendar, resetDay);
    }
}
