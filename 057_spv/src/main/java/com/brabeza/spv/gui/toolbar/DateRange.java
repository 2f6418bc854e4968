/*
 * Holds a from/to pair of calendars built from two Dates and tests whether another interval
 * overlaps that pair.
 */
package com.brabeza.spv.gui.toolbar;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange
{
    private GregorianCalendar gregCalFrom = null;
    private GregorianCalendar gregCalTo = null;

    public DateRange(Date from, Date to)
    {
        // If either date is null, neither calendar is set, so calFrom, calTo, dateFrom and dateTo
        // all return null.
        if (null == from || null == to) return;

        gregCalFrom = new GregorianCalendar();
        gregCalFrom.setTime(from);

        gregCalTo = new GregorianCalendar();
        gregCalTo.setTime(to);
    }

    public GregorianCalendar calFrom()
    {
        return gregCalFrom;
    }

    public GregorianCalendar calTo()
    {
        return gregCalTo;
    }

    public Date dateFrom()
    {
        if (gregCalFrom == null) return null;

        return gregCalFrom.getTime();
    }

    public Date dateTo()
    {
        if (gregCalTo == null) return null;

        return gregCalTo.getTime();
    }


    /**
     * Overlap test with inclusive bounds: false only when the item starts after the range end or
     * ends before the range start. Example: for range 5–10, item 10–12 overlaps, while item 11–12
     * does not.
     */
    public boolean inProgress(GregorianCalendar startGreg, GregorianCalendar endGreg)
    {
        if (startGreg.after(gregCalTo) || endGreg.before(gregCalFrom)) return false;

        return true;
    }

    public boolean inProgress(Date itemFrom, Date itemTo)
    {
        if (itemFrom.after(gregCalTo.getTime()) || itemTo.before(gregCalFrom.getTime()))
            return false;

        return true;
    }
}
