package com.brabeza.filterbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats the filterbar classes offer and write dates in: the filter version's
 * {@link com.brabeza.filter.DateFormats} under the names these classes call.
 */
public class DateFormats extends com.brabeza.filter.DateFormats {

    /** The pattern of the default format, day first when normalStyle is set. */
    public static String getPattern(boolean normalStyle) {
        return getDatePattern(normalStyle);
    }

    /** The date written in each format. */
    public static Vector listFormats(Date date, boolean normalStyle) {
        return formatAll(date, normalStyle);
    }

    /** The format dates are read and written in. */
    public static SimpleDateFormat getDateFormat() {
        return defaultFormat();
    }
}
