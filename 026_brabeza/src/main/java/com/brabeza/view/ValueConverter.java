package com.brabeza.view;

/** Gives the default date pattern for the order of day, month and year named by a setting's value. */
public final class ValueConverter {

    private ValueConverter() {
    }

    public static String convert(String order) {
        return FormatTable.translate(order);
    }
}
