package com.brabeza.datefmt;

/**
 * Calendar helpers of the datefmt classes: the spv {@link com.brabeza.spv.CalendarUtil} under the
 * names they call.
 */
public class CalendarUtil extends com.brabeza.spv.CalendarUtil {

    /** The quarter (1 to 4) of the month (Calendar.JANUARY ...). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
