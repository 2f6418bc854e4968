package com.brabeza.options;

import com.brabeza.spv.prf.oldprefs.OldUserPrefs;

/**
 * A date format of the options version: its pattern with the day first, its pattern with the
 * month first, and its key (a DateFormatStyle value). A date with the year first is written
 * year, month, day with the separator of the settings.
 */
public class DatePatternPair {

    private final String dayFirst;
    private final String monthFirst;
    private final int key;

    public DatePatternPair(String dayFirst, String monthFirst, int key) {
        this.dayFirst = dayFirst;
        this.monthFirst = monthFirst;
        this.key = key;
    }

    /** The pattern for the order (DAYS, MONTHS, any other: the year first). */
    public String getPattern(String order) {
        if (OldUserPrefs.DAYS.equals(order)) {
            return dayFirst;
        }
        if (OldUserPrefs.MONTHS.equals(order)) {
            return monthFirst;
        }
        String separator = Preferences.separatorPref().get();
        return "yyyy" + separator + "MM" + separator + "dd";
    }

    public int getKey() {
        return key;
    }
}
