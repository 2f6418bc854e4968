package com.brabeza.settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats of the settings dialog and the task update panel, by their key and the order
 * of day, month and year (the setting {@link Settings#dateStyle()}): the portfolio version's
 * {@link com.brabeza.portfolio.DateFormats}, which reads the same preferences.
 */
public class DateFormats {

    private DateFormats() {
    }

    /** The pattern of the format of the key, in the order given. */
    public static String patternFor(int key, String order) {
        return com.brabeza.portfolio.DateFormats.loadPattern(key, order);
    }

    /** The date written in every format, in the order given. */
    public static Vector<String> formatAll(Date date, String order) {
        return com.brabeza.portfolio.DateFormats.formatAll(date, order);
    }

    /** The key of the stored date pattern, or -1 when it is none of the formats. */
    public static int detectFormatId() {
        return com.brabeza.portfolio.DateFormats.detectFormatKey();
    }

    /** The pattern of the default format, in the order given. */
    public static String defaultPattern(String order) {
        return com.brabeza.portfolio.DateFormats.defaultPattern(order);
    }

    /** The short date format (day, month, year) in the stored order. */
    public static SimpleDateFormat dateFormat() {
        return com.brabeza.portfolio.DateFormats.shortDateFormat();
    }
}
