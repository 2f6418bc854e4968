package com.brabeza.entry;

import java.util.GregorianCalendar;

import com.brabeza.valuation.CalendarUtil;

/**
 * Calendar helpers of the entry history grouping: the valuation version's {@link CalendarUtil}.
 */
public class DateUtils extends CalendarUtil {

    /** Sets the time to midnight, and with toMonth the day to the first of the month. */
    public static void toMonthStart(GregorianCalendar calendar, boolean toMonth) {
        truncateToMonth(calendar, toMonth);
    }
}
