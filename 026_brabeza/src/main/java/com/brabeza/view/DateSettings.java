package com.brabeza.view;

import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/** The stored date display settings: separator, chosen pattern and which element comes first. */
public final class DateSettings {

    private DateSettings() {
    }

    /** The separator between day, month and year. */
    public static StringPreference dateSeparator() {
        return Preferences.dateFormatSeparator();
    }

    /** The chosen date pattern (a SimpleDateFormat pattern). */
    public static StringPreference datePattern() {
        return Preferences.dateFormat();
    }

    /** Which element comes first: DAYS, MONTHS or YEARS. */
    public static StringPreference dateOrder() {
        return Preferences.dateFormatFirstElement();
    }
}
