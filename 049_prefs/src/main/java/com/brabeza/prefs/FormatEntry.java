package com.brabeza.prefs;

/**
 * One date format of the date-format list (its day-first and month-first patterns and its index):
 * the app version's {@link com.brabeza.app.DateFormatEntry}.
 */
public class FormatEntry extends com.brabeza.app.DateFormatEntry {

    public FormatEntry(String dayFirstPattern, String monthFirstPattern, int index) {
        super(dayFirstPattern, monthFirstPattern, index);
    }
}
