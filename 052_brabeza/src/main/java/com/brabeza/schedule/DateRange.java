/*
 * Holds a start and end date copied into calendars, so later edits to the Date arguments do not
 * alter the range.
 */
package com.brabeza.schedule;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange
{
    private GregorianCalendar start = null;
    private GregorianCalendar end = null;

    public DateRange(Date startDate, Date endDate)
    {
        // If either date is null, both calendars stay null and getStart or getEnd then throw
        // NullPointerException.
        if ((null == startDate) || (null == endDate)) {
            return;
        }

        start = new GregorianCalendar();
        start.setTime(startDate);
        end = new GregorianCalendar();
        end.setTime(endDate);
    }

    public Date getStart()
    {
        return start.getTime();
    }

    public Date getEnd()
    {
        return end.getTime();
    }
}
