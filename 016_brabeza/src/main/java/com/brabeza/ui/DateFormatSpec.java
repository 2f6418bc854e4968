package com.brabeza.ui;

/**
 * A date format of the 016 date formatter: its pattern for days first and for months first, and
 * its key. The ui version's {@link ConfigEntry} under the names the formatter uses.
 */
class DateFormatSpec extends ConfigEntry {

    DateFormatSpec(String dayFirstPattern, String monthFirstPattern, int key) {
        super(dayFirstPattern, monthFirstPattern, key);
    }

    /** The pattern for the date order. */
    String pattern(String order) {
        return getField(order);
    }

    int getKey() {
        return getIndex();
    }
}
