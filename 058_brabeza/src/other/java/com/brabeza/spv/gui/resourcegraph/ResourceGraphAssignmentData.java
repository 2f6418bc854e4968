/*
 * Reduces a map of per-timestamp work durations to one entry per chart column, keyed by the
 * column's start time and holding the largest duration that falls in that column. The column width
 * follows the scale constants of ResourceGraphChartHeader. The 3-day and 7-day scales go through
 * the inherited helper calculateStartAndEndOfColumn, and the quarter and year scales go through
 * CalendarUtil.resetCalendar. The week scale, and any unknown scale, keeps each timestamp as its
 * own column.
 */
package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.calendar.CalendarUtil;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

public class ResourceGraphAssignmentData extends ResourceAssignmentData
{
    /**
     * this method calculates the maximum work values for assignments
     *
     * @param weeklyResourceMap  the assignment data to be processed
     * @param scale          current scale for which to calculate the weekly data
     * @return hashmap containing the assignment data
     */
    public static HashMap calculateMaxWork(HashMap weeklyResourceMap, int scale)
    {
        HashMap mapResource = new HashMap();
        Iterator itrTimeStamp = weeklyResourceMap.keySet().iterator();
        while (itrTimeStamp.hasNext())
        {
            // Each key is read through toString and parsed as a long, so it must be a decimal
            // millisecond timestamp; a non-numeric key throws NumberFormatException. The value is
            // then looked up by that string form.
            String s = itrTimeStamp.next().toString();
            BrabezaDuration taskDuration = (BrabezaDuration) weeklyResourceMap.get(s);
            long startOfAssignmentInMs = Long.parseLong(s);
            GregorianCalendar calStartOfColumn = new GregorianCalendar();
            calStartOfColumn.setTimeInMillis(startOfAssignmentInMs);
            GregorianCalendar calEndOfColumn = (GregorianCalendar) calStartOfColumn.clone();
            int daysPerColumn = 0;
            switch (scale)
            {
                case ResourceGraphChartHeader.SCALE_MONTH:
                    daysPerColumn = 3;
                    // The helper receives calStartOfColumn, and the column key is read from that
                    // calendar afterwards, so any change the helper makes to it decides which
                    // column the entry joins.
                    calEndOfColumn = ResourceGraphAssignmentData.calculateStartAndEndOfColumn(daysPerColumn, startOfAssignmentInMs, calStartOfColumn);
                    calEndOfColumn.add(GregorianCalendar.DAY_OF_MONTH, daysPerColumn);
                    break;
                case ResourceGraphChartHeader.SCALE_MONTH_BY_WEEK:
                    daysPerColumn = 7;
                    calEndOfColumn = ResourceGraphAssignmentData.calculateStartAndEndOfColumn(daysPerColumn, startOfAssignmentInMs, calStartOfColumn);
                    calEndOfColumn.add(GregorianCalendar.DAY_OF_MONTH, daysPerColumn);
                    break;
                case ResourceGraphChartHeader.SCALE_QUARTER:
                case ResourceGraphChartHeader.SCALE_YEAR:
                    // The key comes from calStartOfColumn after resetCalendar, so timestamps that
                    // reset to the same instant merge into one monthly column.
                    CalendarUtil.resetCalendar(calStartOfColumn, true);
                    calEndOfColumn.setTimeInMillis(calStartOfColumn.getTimeInMillis());
                    calEndOfColumn.add(GregorianCalendar.MONTH, 1);
                    break;
                case ResourceGraphChartHeader.SCALE_WEEK:
                // One-day columns are keyed by the timestamp itself, so entries only merge when
                // their timestamps are identical.
                default:
                    daysPerColumn = 1;
                    calEndOfColumn.add(GregorianCalendar.DAY_OF_MONTH, daysPerColumn);
            }
            Long startOfColumnTS = new Long(calStartOfColumn.getTimeInMillis());
            if (mapResource.containsKey(startOfColumnTS))
            {
                BrabezaDuration tempDuration = (BrabezaDuration) mapResource.get(startOfColumnTS);
                // The strict comparison keeps the first-seen duration on ties, and HashMap
                // iteration order is unspecified. Example: durations of 4 and 6 in the same column
                // leave 6.
                if (taskDuration.getValue() > tempDuration.getValue())
                {
                    mapResource.put(startOfColumnTS, taskDuration);
                }

            } else
            {
                mapResource.put(startOfColumnTS, taskDuration);
            }
        }
        return mapResource;
    }
}
