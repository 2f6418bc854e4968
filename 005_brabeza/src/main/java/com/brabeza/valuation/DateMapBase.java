package com.brabeza.valuation;

import java.util.GregorianCalendar;

import com.brabeza.spv.gui.ResourceAssignmentData;

/**
 * The time-phased work of the resources for the valuation version's charts: the main program's
 * {@link ResourceAssignmentData} under the names its subclasses call.
 */
public class DateMapBase extends ResourceAssignmentData {

    /**
     * Sets cal to the start of the chart column of the given width in days that holds the time,
     * and returns a copy of it.
     */
    public static GregorianCalendar alignToPeriod(int days, long time, GregorianCalendar cal) {
        return calculateStartAndEndOfColumn(days, time, cal);
    }
}
