package com.brabeza.annotationui;

/**
 * One date format of {@link Platform}: its pattern with the day first, its pattern with the month
 * first, and its index in the list of formats.
 */
public class PatternEntry {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int index;

    public PatternEntry(String dayFirstPattern, String monthFirstPattern, int index) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.index = index;
    }

    /** The pattern with the day first, or else the one with the month first. */
    public String getPattern(boolean dayFirst) {
        return dayFirst ? dayFirstPattern : monthFirstPattern;
    }

    public int getIndex() {
        return index;
    }
}
