package com.brabeza.platform;

/**
 * One date format of the date-format list (its day-first and month-first patterns and its index):
 * the app version's {@link com.brabeza.app.DateFormatEntry}.
 */
public class DateFormatEntry extends com.brabeza.app.DateFormatEntry {

    public DateFormatEntry(String dayFirstPattern, String monthFirstPattern, int index) {
        super(dayFirstPattern, monthFirstPattern, index);
    }
}
