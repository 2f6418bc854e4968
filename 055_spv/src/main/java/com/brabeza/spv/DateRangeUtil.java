package com.brabeza.spv;

/**
 * Calendar helpers of the 055 version's filter bar: {@link CalendarUtil} under the names it
 * calls.
 */
public class DateRangeUtil extends CalendarUtil {

    /** The quarter (1 to 4) of a Calendar month (0 to 11). */
    public static int quarterOf(int month) {
        return getQuarter(month);
    }
}
