package com.brabeza.printpreview;

/**
 * One date format of the second date-format table: a {@link DateFormatEntry} under the names
 * that table calls.
 */
public class FormatEntry extends DateFormatEntry {

    public FormatEntry(String daysFirstPattern, String monthsFirstPattern, int key) {
        super(daysFirstPattern, monthsFirstPattern, key);
    }

    /** The pattern for the order ("DAYS", "MONTHS", else year first). */
    public String format(String order) {
        return getPattern(order);
    }
}
