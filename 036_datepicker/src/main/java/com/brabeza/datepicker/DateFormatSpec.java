package com.brabeza.datepicker;

import com.brabeza.DateOrder;

/**
 * One date format of the date-format list: its day-first and month-first patterns and its key (the
 * format's value); the year-first pattern is the list's year-first pattern.
 */
class DateFormatSpec {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int key;

    DateFormatSpec(String dayFirstPattern, String monthFirstPattern, int key) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.key = key;
    }

    int getKey() {
        return key;
    }

    /** The pattern for the date order setting (day first, month first; anything else year first). */
    String getPattern(String order) {
        DateOrder dateOrder = DateFormats.orderFor(order);
        if (DateOrder.DMY == dateOrder) {
            return dayFirstPattern;
        }
        if (DateOrder.MDY == dateOrder) {
            return monthFirstPattern;
        }
        return DateFormats.yyyyMmDPattern;
    }
}
