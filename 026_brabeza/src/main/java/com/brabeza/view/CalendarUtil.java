package com.brabeza.view;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the 026 charts and filter bar: the main program's calendar utilities under
 * the names these call.
 */
public class CalendarUtil {

    /** Quarter (1 to 4) of a month (0 to 11). */
    public static int getQuarter(int month) {
        return com.brabeza.spv.gui.calendar.CalendarUtil.getQuarter(month);
    }

    public static int quarterOf(int month) {
        return getQuarter(month);
    }

    /** Sets the time to the start of the day, and with toMonth also the day to the first. */
    public static void truncate(GregorianCalendar calendar, boolean toMonth) {
        com.brabeza.spv.gui.calendar.CalendarUtil.resetCalendar(calendar, toMonth);
    }

    public static void normalize(GregorianCalendar calendar, boolean toMonth) {
        truncate(calendar, toMonth);
    }
}
