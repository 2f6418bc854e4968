package com.brabeza.filter;

import java.util.Date;

/**
 * Writes the dates the timeline shows next to milestones, in the date format of the options.
 */
public class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date) {
        return DateFormats.formatWithDefault(date);
    }
}
