package com.brabeza.picker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats the picker classes offer and write dates in: the filter version's
 * {@link com.brabeza.filter.DateFormats} under the names these classes call.
 */
public class DateFormats extends com.brabeza.filter.DateFormats {

    /** The date written in each format, day first when normalStyle is set. */
    public static Vector buildFormats(Date date, boolean normalStyle) {
        return formatAll(date, normalStyle);
    }

    /** The pattern of the format at the index, day first when normalStyle is set. */
    public static String formatAt(int index, boolean normalStyle) {
        return getPattern(index, normalStyle);
    }

    /** The id of the format with the pattern, or -1. */
    public static int indexOfFormat(String pattern) {
        return findEntryId(pattern);
    }

    /** The format dates are read and written in. */
    public static SimpleDateFormat getDateFormat() {
        return defaultFormat();
    }

    /** The date written in the format of the settings. */
    public static String format(Date date) {
        return formatDate(date);
    }
}
