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

    /** The same as {@link #truncate} (the 028 filter bar's name). */
    public static void align(GregorianCalendar cal, boolean toMonth) {
        resetCalendar(cal, toMonth);
    }

    /** The quarter (1 to 4) of the month (0 to 11) (the 028 filter bar's name of getQuarter). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
