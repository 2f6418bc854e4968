package com.brabeza.ui;

import java.util.Date;

/**
 * The time range of the 014 version's resource graph timeline: the dates of the open project
 * (see {@link DateRangeCalculator}); its columns count from the start.
 */
public class Clock {

    public static Date getStartDate() {
        return DateRangeCalculator.getStart();
    }

    public static Date getEndDate() {
        return DateRangeCalculator.getEnd();
    }

    /** The instant the timeline's periods are counted from. */
    public static Date now() {
        Date start = getStartDate();
        return (null == start) ? new Date() : start;
    }
}
