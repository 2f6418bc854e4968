package com.brabeza.valuation;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the valuation version: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} under the names its classes call.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time of day to midnight and, with toMonth, the day to the first of the month. */
    public static void truncateToMonth(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }
}
