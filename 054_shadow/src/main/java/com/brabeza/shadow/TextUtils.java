package com.brabeza.shadow;

import com.brabeza.spv.prf.DateTimeFormats;

/**
 * Turns the stored order of day, month and year (DAYS, MONTHS or YEAR first) into the order the
 * search reads dates in (DMY, MDY or YMD).
 */
public class TextUtils {

    private TextUtils() {
    }

    public static String convertLanguage(String firstElement) {
        return DateTimeFormats.getDateOrder(firstElement).name();
    }
}
