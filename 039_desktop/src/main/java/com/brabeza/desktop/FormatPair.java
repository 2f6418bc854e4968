package com.brabeza.desktop;

/**
 * A date format of the desktop version's list: its pattern with the day first and with the month
 * first, and its index (the format's ProjectDateFormat value).
 */
public class FormatPair {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int index;

    public FormatPair(String dayFirstPattern, String monthFirstPattern, int index) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.index = index;
    }

    /** The pattern with the day first, or else with the month first. */
    public String getPattern(boolean dayFirst) {
        return dayFirst ? dayFirstPattern : monthFirstPattern;
    }

    public int getIndex() {
        return index;
    }
}
