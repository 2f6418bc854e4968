package com.brabeza.dateselect;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.calendar.CalendarUtil;

/**
 * Calendar arithmetic of the filter bar: the main program's {@link CalendarUtil} under the names
 * the date selection version calls.
 */
public class CalendarUtils extends CalendarUtil {

    /** Sets the time to the start of the day, and with toMonth also the day to the first of the month. */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    /** The quarter (0 to 3) of the month (Calendar.JANUARY to DECEMBER). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
