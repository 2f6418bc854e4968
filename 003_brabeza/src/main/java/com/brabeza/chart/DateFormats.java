package com.brabeza.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats of the chart version: the ui version's {@link com.brabeza.ui.DateFormats}
 * under the names this version calls. A date order is DAYS, MONTHS or YEAR.
 */
public class DateFormats extends com.brabeza.ui.DateFormats {

    /** The format dates are read and written with. */
    public static SimpleDateFormat getDateFormat() {
        return createShortFormat();
    }

    /** The date written in that format. */
    public static String format(Date date) {
        return formatDefault(date);
    }

    /** The pattern of the format with this key for the date order. */
    public static String formatAt(int key, String dateOrder) {
        return formatPattern(key, dateOrder);
    }

    /** The date in every format, for the date order. */
    public static Vector<String> samples(Date date, String dateOrder) {
        return formatAllPatterns(date, dateOrder);
    }

    /** The index of the stored format, or -1. */
    public static int selectedIndex() {
        return detectDateOrderCode();
    }

    /** The pattern of the default format for the date order. */
    public static String defaultFormat(String dateOrder) {
        return defaultPattern(dateOrder);
    }
}
