package com.brabeza.spv;

import java.util.GregorianCalendar;

/**
 * Calendar helpers of the spv classes of the other versions: the main program's
 * {@link com.brabeza.spv.gui.calendar.CalendarUtil} (getQuarter ...) under the names they call.
 */
public class CalendarUtil extends com.brabeza.spv.gui.calendar.CalendarUtil {

    /** Sets the time of day to midnight and, with toMonth, the day to the first of the month. */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }
}
