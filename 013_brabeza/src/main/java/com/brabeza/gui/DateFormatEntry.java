package com.brabeza.gui;

/**
 * One date format of the date-format list: its day-first and month-first patterns and its index
 * in the list.
 */
public class DateFormatEntry {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int index;

    public DateFormatEntry(String dayFirstPattern, String monthFirstPattern, int index) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.index = index;
    }

    /** The day-first pattern when dayFirst is set, else the month-first one. */
    public String getPattern(boolean dayFirst) {
        return dayFirst ? dayFirstPattern : monthFirstPattern;
    }

    public int getIndex() {
        return index;
    }

    /** The index, as the filter version names it. */
    public int getId() {
        return index;
    }
}
