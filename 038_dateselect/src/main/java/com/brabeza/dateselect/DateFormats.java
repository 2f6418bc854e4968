package com.brabeza.dateselect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats of the date selection version: the app version's
 * {@link com.brabeza.app.DateFormats} under the names its dialogs call. The flag chooses the order
 * of day and month.
 */
public class DateFormats extends com.brabeza.app.DateFormats {

    /** The short date format the user chose (day, month and year). */
    public static SimpleDateFormat getDateFormat() {
        return createDefaultFormatter();
    }

    /** The date written in each format. */
    public static Vector<String> formatSamples(Date date, boolean inverted) {
        return samples(date, inverted);
    }

    /** The pattern of the format at the index. */
    public static String formatForIndex(int index, boolean inverted) {
        return formatAt(index, inverted);
    }

    /** The index of the format with the pattern, or -1. */
    public static int indexOfFormat(String pattern) {
        return indexOf(pattern);
    }
}
