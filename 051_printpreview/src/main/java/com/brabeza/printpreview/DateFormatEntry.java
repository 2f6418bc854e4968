package com.brabeza.printpreview;

import com.brabeza.spv.prf.Preferences;

/**
 * One date format of the date-format list (as the main program's prf.DateTimeFormat): its day-first
 * and month-first patterns and its key (a FormatSettings value). Any other order gives the
 * year-first pattern, with the separator the settings had when the class was loaded.
 */
public class DateFormatEntry {

    private static final String yearFirstPattern = "yyyy" + Settings.dateSeparator().getValue() + "MM"
            + Settings.dateSeparator().getValue() + "dd";

    private final String daysFirstPattern;
    private final String monthsFirstPattern;
    private final int key;

    public DateFormatEntry(String daysFirstPattern, String monthsFirstPattern, int key) {
        this.daysFirstPattern = daysFirstPattern;
        this.monthsFirstPattern = monthsFirstPattern;
        this.key = key;
    }

    /** The pattern for the order ("DAYS", "MONTHS", else year first). */
    public String getPattern(String order) {
        if (Preferences.DAYS.equals(order)) {
            return daysFirstPattern;
        }
        if (Preferences.MONTHS.equals(order)) {
            return monthsFirstPattern;
        }
        return yearFirstPattern;
    }

    public int getKey() {
        return key;
    }
}
