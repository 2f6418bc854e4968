package com.brabeza.viewer;

/**
 * One date format of the {@link FormatTable}: its day-first and month-first patterns and its
 * {@link com.brabeza.DateFormatKind} value, as a {@link ConfigEntry} holds them.
 */
public class FormatEntry extends ConfigEntry {

    FormatEntry(String dayFirst, String monthFirst, int kind) {
        super(dayFirst, monthFirst, kind);
    }

    /** The pattern for the given order (day first, month first, else year first). */
    String format(String order) {
        return getValue(order);
    }
}
