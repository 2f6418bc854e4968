package com.brabeza.datefmt;

import com.brabeza.spv.prf.Preferences;

/**
 * One date format of the datefmt version's date formats: its pattern with the day first and with
 * the month first, and its format number. The year-first pattern is built from the separator of
 * the main program's preferences, as the main program's date formats do.
 */
class DatePatternPair {

    private final String dayFirst;
    private final String monthFirst;
    private final int id;

    DatePatternPair(String dayFirst, String monthFirst, int id) {
        this.dayFirst = dayFirst;
        this.monthFirst = monthFirst;
        this.id = id;
    }

    /** The pattern for the date order (DAYS, MONTHS, or else year first). */
    String forOrder(String order) {
        if (Preferences.DAYS.equals(order)) {
            return dayFirst;
        }
        if (Preferences.MONTHS.equals(order)) {
            return monthFirst;
        }
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
        String separator = Preferences.dateFormatSeparator().getValue();
        return "yyyy" + separator + "MM" + separator + "dd";
    }

    int getId() {
        return id;
    }
}
