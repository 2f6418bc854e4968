package com.brabeza.desktop;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.ResourceAssignmentData;

/**
 * The time-phased work of the desktop version's charts: the main program's
 * {@link ResourceAssignmentData} under the names the charts call.
 */
public class DateUtil extends ResourceAssignmentData {

    /** The start of the column of so many days that holds the time (columns counted from the chart's start). */
    public static GregorianCalendar startOf(int columnDays, long time, GregorianCalendar calendar) {
        return calculateStartAndEndOfColumn(columnDays, time, calendar);
    }
}
