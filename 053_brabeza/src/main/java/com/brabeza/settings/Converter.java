package com.brabeza.settings;

/**
 * The default date format of the settings store for a date order setting: the default pattern of
 * {@link DateFormats} for that order.
 */
public class Converter {

    private Converter() {
    }

    public static String convert(String order) {
        return DateFormats.defaultPattern(order);
    }
}
