package com.brabeza.gui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The time of day the bars of the 001 version's usage chart ({@link TimelinePanel}) are put at:
 * the start of the day, so that a bar's date falls on the chart's day grid.
 */
public class TimeDefaults {

    private static final GregorianCalendar startOfDay = new GregorianCalendar(2000, Calendar.JANUARY, 1);

    public static int getHours() {
        return startOfDay.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes() {
        return startOfDay.get(Calendar.MINUTE);
    }

    public static int getSeconds() {
        return startOfDay.get(Calendar.SECOND);
    }
}
