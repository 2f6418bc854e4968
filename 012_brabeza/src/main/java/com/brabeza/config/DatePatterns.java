package com.brabeza.config;

import com.brabeza.ui.DateFormats;

/**
 * The date formats the 012 version's options dialog offers: the ui version's
 * {@link DateFormats} (each format's pattern for a date order, the formats of a date, the format
 * stored) under the names the dialog calls.
 */
public class DatePatterns extends DateFormats {

    /** The pattern of the format at the index for the date order (DAYS, MONTHS or YEAR first). */
    public static String patternAt(int index, String dateOrder) {
        return formatPattern(index, dateOrder);
    }

    /** The index of the stored format, or -1. */
    public static int currentFormatKey() {
        return detectDateOrderCode();
    }
}
