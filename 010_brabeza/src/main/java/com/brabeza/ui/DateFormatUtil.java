package com.brabeza.ui;

import java.text.SimpleDateFormat;

/**
 * The date format of the 010 version's task update form: {@link DateFormats} under the name that
 * form calls.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** The date format dates are entered in. */
    public static SimpleDateFormat getDateFormat() {
        return DateFormats.createShortFormat();
    }
}
