package com.brabeza.support;

import com.brabeza.spv.prf.Preferences;

/**
 * One date format of {@link DateFormats}: its pattern with the day first, its pattern with the
 * month first, and its id. Any other order gives the year-first pattern (year, month, day with
 * the stored separator).
 */
public class FormatEntry {

    private final String dayFirstPattern;
    private final String monthFirstPattern;
    private final int id;

    public FormatEntry(String dayFirstPattern, String monthFirstPattern, int id) {
        this.dayFirstPattern = dayFirstPattern;
        this.monthFirstPattern = monthFirstPattern;
        this.id = id;
    }

    /** The pattern for the order of day, month and year (DAYS, MONTHS or YEAR first). */
    public String resolve(String order) {
        if (Preferences.DAYS.equals(order)) {
            return dayFirstPattern;
        }
        if (Preferences.MONTHS.equals(order)) {
            return monthFirstPattern;
        }
        String separator = Settings.dateSeparator().get();
        return "yyyy" + separator + "MM" + separator + "dd";
    }

    public int id() {
        return id;
    }
}
