package com.brabeza.datepicker;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.calendar.CalendarUtil;

/**
 * Calendar arithmetic of the filter bar: the main program's {@link CalendarUtil} under the names
 * the datepicker version calls.
 */
public class CalendarUtils extends CalendarUtil {

    /** Sets the time to midnight, and with toMonth the day to the first of the month. */
    public static void align(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    /** The quarter (1 to 4) of a month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
