package com.brabeza.view;

/**
 * One date format of the date formatter: its day-first and month-first patterns and its key; the
 * year-first pattern is built from the stored separator.
 */
class FormatEntry {

    static final String DAYS_FIRST = "DAYS";
    static final String MONTHS_FIRST = "MONTHS";

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int key;

    FormatEntry(String dayFirstPattern, String monthFirstPattern, int key) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.key = key;
    }

    int getKey() {
        return key;
    }

    /** The pattern for the given first element (DAYS, MONTHS; anything else gives year first). */
    String getPattern(String order) {
        if (DAYS_FIRST.equals(order)) {
            return dayFirstPattern;
        }
        if (MONTHS_FIRST.equals(order)) {
            return monthFirstPattern;
        }
        String separator = DateSettings.dateSeparator().getValue();
        return "yyyy" + separator + "MM" + separator + "dd";
    }
}
