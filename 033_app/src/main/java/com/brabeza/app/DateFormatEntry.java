package com.brabeza.app;

/**
 * One date format of the date-format list: its day-first and month-first patterns and its index
 * in the list (the gui version's {@link com.brabeza.gui.DateFormatEntry}).
 */
public class DateFormatEntry extends com.brabeza.gui.DateFormatEntry {

    public DateFormatEntry(String dayFirstPattern, String monthFirstPattern, int index) {
        super(dayFirstPattern, monthFirstPattern, index);
    }
}
