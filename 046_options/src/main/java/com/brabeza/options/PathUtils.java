package com.brabeza.options;

/**
 * Builds the default value of the date pattern setting of {@link Settings}: the pattern of the
 * default date format ({@link DateFormats}) for a date order.
 */
class PathUtils {

    private PathUtils() {
    }

    /** The pattern of the default date format for the order (DAYS, MONTHS, else the year first). */
    static String expand(String order) {
        return DateFormats.defaultPattern(order);
    }
}
