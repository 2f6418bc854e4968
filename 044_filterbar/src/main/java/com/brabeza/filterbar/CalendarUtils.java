package com.brabeza.filterbar;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.calendar.CalendarUtil;

/**
 * Calendar arithmetic of the filter toolbar: the main program's {@link CalendarUtil} under the
 * names the bar calls.
 */
public class CalendarUtils extends CalendarUtil {

    /** Sets the time to the start of the day, and with toMonth the day to the first of the month. */
    public static void adjust(GregorianCalendar calendar, boolean toMonth) {
        resetCalendar(calendar, toMonth);
    }

    /** The quarter (1 to 4) of the month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
