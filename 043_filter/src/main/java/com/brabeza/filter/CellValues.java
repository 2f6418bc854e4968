package com.brabeza.filter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import com.brabeza.Metric;
import com.brabeza.SourceEntry;
import com.brabeza.spv.gui.ResourceAssignmentData;

/**
 * The work of a usage table's row in each period of the chart, by the key of the period's column
 * (the period's start in milliseconds), as the main program's resource usage chart reckons it.
 * The period is the chart's scale: 0 days, 1 three days, 2 weeks, 3 and 4 months.
 */
public class CellValues {

    private CellValues() {
    }

    /** The work of the resource in each period. */
    public static HashMap compute(Metric metric, int period) {
        HashMap values = new HashMap();
        for (Date start : periodStarts(period)) {
            values.put(Long.toString(start.getTime()),
                    ResourceAssignmentData.calculateWork(metric.getResource(), start, period));
        }
        return values;
    }

    /** The work of the assignment in each period. */
    public static HashMap compute(SourceEntry entry, int period) {
        HashMap values = new HashMap();
        for (Date start : periodStarts(period)) {
            values.put(Long.toString(start.getTime()),
                    ResourceAssignmentData.getWorkForResourceAssignment(entry.getAssignment(), start, period));
        }
        return values;
    }

    /** The starts of the periods of the chart, as the usage table makes its columns. */
    private static java.util.List<Date> periodStarts(int period) {
        java.util.List<Date> starts = new java.util.ArrayList<Date>();
        if (null == TimeBounds.start() || null == TimeBounds.end()) {
            return starts;
        }
        long end = TimeBounds.end().getTime();
        GregorianCalendar cursor = new GregorianCalendar();
        cursor.setTimeInMillis(TimeBounds.start().getTime());
        while (cursor.getTimeInMillis() < end) {
            CalendarUtils.advance(cursor, period >= 3);
            starts.add(cursor.getTime());
            switch (period) {
                case 0:
                    cursor.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 1:
                    cursor.add(Calendar.DAY_OF_MONTH, 3);
                    break;
                case 2:
                    cursor.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                default:
                    cursor.add(Calendar.MONTH, 1);
                    break;
            }
        }
        return starts;
    }
}
