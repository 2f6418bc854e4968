package com.brabeza.desktop;

import com.brabeza.spv.prf.Preferences;

/**
 * A date format of the 021 version's list: its pattern with the day first and with the month
 * first, and its style (the format's ProjectDateFormat value); the first element of the date
 * (Preferences.DAYS, MONTHS or YEAR) picks the pattern.
 */
public class FormatPattern extends FormatPair {

    public FormatPattern(String dayFirstPattern, String monthFirstPattern, int style) {
        super(dayFirstPattern, monthFirstPattern, style);
    }

    /** The pattern for the first element; a year first gives year, month, day. */
    public String format(String firstElement) {
        if (Preferences.DAYS.equals(firstElement)) {
            return getPattern(true);
        }
        if (Preferences.MONTHS.equals(firstElement)) {
            return getPattern(false);
        }
        String separator = Preferences.dateFormatSeparator().getValue();
        return "yyyy" + separator + "MM" + separator + "dd";
    }
}
