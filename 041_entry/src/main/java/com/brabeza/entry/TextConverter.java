package com.brabeza.entry;

/**
 * The default date format of the settings store for a date order setting: the default pattern of
 * {@link DateFormats} for that order.
 */
public class TextConverter {

    private TextConverter() {
    }

    public static String convert(String order) {
        return DateFormats.displayName(order);
    }
}
