package com.brabeza.shadow;

import com.brabeza.spv.prf.Preferences;

/**
 * One date format of {@link DateFormats}: its pattern with the day first, its pattern with the
 * month first, and its key. Any other order gives the year-first pattern (year, month, day with
 * the stored separator).
 */
public class FormatEntry {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int key;

    public FormatEntry(String dayFirstPattern, String monthFirstPattern, int key) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.key = key;
    }

    /** The pattern for the order of day, month and year (DAYS, MONTHS or YEAR first). */
    public String decode(String order) {
        if (Preferences.DAYS.equals(order)) {
            return dayFirstPattern;
        }
        if (Preferences.MONTHS.equals(order)) {
            return monthFirstPattern;
        }
        String separator = Preferences.dateFormatSeparator().getValue();
        return "yyyy" + separator + "MM" + separator + "dd";
    }

    public int getKey() {
        return key;
    }
}
