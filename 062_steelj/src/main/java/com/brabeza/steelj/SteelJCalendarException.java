/*
 * Copies an MPXJ ProjectCalendarException into plain fields: its from and to dates, the start and
 * end of up to three working ranges reduced to a time of day, and its working flag. SteelJCalendar
 * reads these values: contains picks the exception for a start instant, the time fields build work
 * intervals, and from, to and isWorking drive isWorkDay.
 */
package com.brabeza.steelj;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendarException;

import org.jetbrains.annotations.NotNull;

public class SteelJCalendarException {
    /**
     * getTimeOfDay leaves dates at or before this instant unchanged, treating them as already
     * being a time of day.
     */
    private static final Date January_2_1970 =new Date(86486400L);
    /**
     * Each time field holds a time of day as milliseconds after the epoch, for example 09:00 as
     * 32,400,000, which is why SteelJCalendar casts getTime() to int. A time field is null when
     * its range is missing.
     */
    Date
            dateFrom=null,
            dateTo=null,
            dateFromTime1=null,
            dateToTime1=null,
            dateFromTime2=null,
            dateToTime2=null,
            dateFromTime3=null,
            dateToTime3=null;
    /**
     * Read by isWorkDay when this exception covers a day.
     */
    boolean working=true;
    public SteelJCalendarException(ProjectCalendarException exception) {
        this.dateFrom =exception.getFromDate();
        this.dateTo =exception.getToDate();
        // MPXJ keeps the working periods as ranges; the first three are used.
        DateRange range1 = exception.getRangeCount() > 0 ? exception.getRange(0) : null;
        DateRange range2 = exception.getRangeCount() > 1 ? exception.getRange(1) : null;
        DateRange range3 = exception.getRangeCount() > 2 ? exception.getRange(2) : null;
        this.dateFromTime1 =getTimeOfDay(null == range1 ? null : range1.getStart());
        this.dateToTime1 =getTimeOfDay(null == range1 ? null : range1.getEnd());
        this.dateFromTime2 =getTimeOfDay(null == range2 ? null : range2.getStart());
        this.dateToTime2 =getTimeOfDay(null == range2 ? null : range2.getEnd());
        this.dateFromTime3 =getTimeOfDay(null == range3 ? null : range3.getStart());
        this.dateToTime3 =getTimeOfDay(null == range3 ? null : range3.getEnd());
        this.working = exception.getWorking();
    }

    /**
     * Example: a full date at 09:30 local time becomes a Date of 34,200,000 ms, with fields read
     * in the default time zone and milliseconds kept.
     */
    private Date getTimeOfDay(Date date) {
        if (date!=null&&date.after(January_2_1970)) {
            GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
            cal.setTime(date);
            cal.setTimeInMillis(cal.get(Calendar.HOUR_OF_DAY)*60*60*1000+cal.get(Calendar.MINUTE)*60*1000+cal.get(Calendar.SECOND)*1000+cal.get(Calendar.MILLISECOND));
            return cal.getTime();
        }
        return date;
    }

    public Date getFrom() {
        return dateFrom;
    }
    public Date getTo() {
        return dateTo;
    }
    public Date getFromTime1() {
        return dateFromTime1;
    }
    public Date getToTime1() {
        return dateToTime1;
    }
    public Date getFromTime2() {
        return dateFromTime2;
    }
    public Date getToTime2() {
        return dateToTime2;
    }
    public Date getFromTime3() {
        return dateFromTime3;
    }
    public Date getToTime3() {
        return dateToTime3;
    }
    public boolean isWorking() {
        return working;
    }

    /**
     *
     * @param date - the date to check
     * @return true if the date occurs strictly between the object From and To dates
     *
     */
    public boolean contains(@NotNull Date date) {
        // Both bounds are strict, so a date equal to getFrom or getTo does not match.
        return date.after(getFrom())&&date.before(getTo());
    }

}
