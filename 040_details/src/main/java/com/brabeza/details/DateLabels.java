package com.brabeza.details;

import java.util.Date;

import com.brabeza.spv.prf.DateTimeFormats;

/**
 * The dates the details version's Gantt chart writes beside its milestones: day and month in the
 * order the user chose (the main program's {@link DateTimeFormats}).
 */
public class DateLabels {

    private DateLabels() {
    }

    public static String format(Date date) {
        return (null == date) ? "" : DateTimeFormats.formatShortDate(date);
    }
}
