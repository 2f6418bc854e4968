package com.brabeza.dateformat;

/**
 * The date formats of the stored settings: the default pattern of a date order ({@link DateFormats}).
 */
public class DateFormats2 extends DateFormats {

    /** The default pattern for the order of day, month and year. */
    public static String format(String order) {
        return defaultPattern(order);
    }
}
