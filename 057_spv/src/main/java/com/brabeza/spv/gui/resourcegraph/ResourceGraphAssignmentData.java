/*
 * Collapses timestamped work durations into one entry per chart column, keeping the largest
 * duration in each column and keying the result by the column's start instant.
 */
package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.calendar.CalendarUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResourceGraphAssignmentData extends ResourceAssignmentData {
    /**
     * Groups the durations by the start time of their column and keeps the largest duration per column.
     */
    public static HashMap calculateMaxWork(HashMap map, int scale) {
        HashMap maxWorkDurationMap = new HashMap();
        Set timeSet = map.keySet();

        // Keys must be decimal millisecond strings, because the value is looked up by the key's
        // string form and that text is parsed with Long.parseLong, which throws
        // NumberFormatException on anything else. An empty map yields an empty result.
        for (Iterator it = timeSet.iterator(); it.hasNext();) {
            String datetimeStr = it.next().toString();
            BrabezaDuration duration = (BrabezaDuration) map.get(datetimeStr);

            long timeMill = Long.parseLong(datetimeStr);
            GregorianCalendar startDate = new GregorianCalendar();
            startDate.setTimeInMillis(timeMill);
            GregorianCalendar endDate = (GregorianCalendar) startDate.clone();
            // The column key is whatever startDate holds after this switch. On the month scales
            // calculateStartAndEndOfColumn receives it with a column width of 3 or 7 days. On
            // quarter and year scales resetCalendar adjusts it. Otherwise it stays the raw
            // timestamp, so each instant is its own column.
            switch (scale) {
                case ResourceGraphChartScale.SCALE_MONTH:
                    calculateStartAndEndOfColumn(3, timeMill, startDate).add(Calendar.DATE, 3);
                    break;
                case ResourceGraphChartScale.SCALE_MONTH_BY_WEEK:
                    calculateStartAndEndOfColumn(7, timeMill, startDate).add(Calendar.DATE, 7);
                    break;
                case ResourceGraphChartScale.SCALE_QUARTER:
                case ResourceGraphChartScale.SCALE_YEAR:
                    CalendarUtil.resetCalendar(startDate, true);
                    endDate.setTimeInMillis(((Calendar) startDate).getTimeInMillis());
                    endDate.add(Calendar.MONTH, 1);
                    break;
                default:
                    endDate.add(Calendar.DATE, 1);
            }
            Long dateTime = new Long(startDate.getTimeInMillis());
            if (maxWorkDurationMap.containsKey(dateTime)) {
                BrabezaDuration durationFromMaxMap = (BrabezaDuration) maxWorkDurationMap.get(dateTime);
                // Only a strictly larger value replaces the stored one, so on a tie the first
                // duration met in the unordered HashMap iteration stays.
                if (duration.getValue() > durationFromMaxMap.getValue()) {
                    maxWorkDurationMap.put(dateTime, duration);
                }
            } else {
                maxWorkDurationMap.put(dateTime, duration);
            }

        }
        return maxWorkDurationMap;
    }

}
