package com.brabeza.support;

/**
 * One date format of {@link DateFormats2}: a {@link FormatEntry} under the names that class calls.
 */
public class FormatSpec extends FormatEntry {

    public FormatSpec(String dayFirstPattern, String monthFirstPattern, int id) {
        super(dayFirstPattern, monthFirstPattern, id);
    }

    /** The pattern for the order of day, month and year (DAYS, MONTHS or YEAR first). */
    public String format(String order) {
        return resolve(order);
    }
}
