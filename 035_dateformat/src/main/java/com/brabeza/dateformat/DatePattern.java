package com.brabeza.dateformat;

import com.brabeza.DateOrder;

/**
 * One date format of {@link DateFormats}: its pattern with the day first, its pattern with the
 * month first, and its key. Any other order gives the year-first pattern
 * (year, month, day with the stored separator).
 */
public class DatePattern {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int key;

    public DatePattern(String dayFirstPattern, String monthFirstPattern, int key) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.key = key;
    }

    /** The pattern for the stored order of day, month and year. */
    public String patternFor(String order) {
        DateOrder dateOrder = DateFormats.parseOrder(order);
        if (DateOrder.DMY == dateOrder) {
            return dayFirstPattern;
        }
        if (DateOrder.MDY == dateOrder) {
            return monthFirstPattern;
        }
        String separator = Settings.dateSeparator().get();
        return "yyyy" + separator + "MM" + separator + "dd";
    }

    public int getKey() {
        return key;
    }
}
