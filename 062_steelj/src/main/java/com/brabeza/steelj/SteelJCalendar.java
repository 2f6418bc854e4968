/*
 * Models a working-time calendar: a per-weekday code (NON_WORKING, WORKING or DEFAULT), up to
 * three work intervals per weekday, an optional base calendar and a list of exceptions. It is
 * built either as a default calendar or from an MPXJ ProjectCalendar, whose parent is looked up by
 * name through SteelJFile. getActualDuration(long, long) splits a span into calendar days and sums
 * each day's overlap with that day's intervals, taken from a matching exception on WORKING days or
 * else from this calendar's or the base calendar's hours. getEndOfSegment walks forward day by
 * day, using up working hours until a duration is spent, and getDateByPercentageComplete uses it
 * to place a task's percent-complete point within its splits.
 */
package com.brabeza.steelj;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;

public class SteelJCalendar {
    /**
     * The MPXJ constructor stores cal.getWorkingDay(day).getValue() straight into workingDays, and
     * the switches below compare those stored numbers with these codes.
     */
    public static final int NON_WORKING=0, WORKING=1, DEFAULT=2;
    /**
     * Consulted for hours when this calendar has none for a weekday, and by isWorkDay for DEFAULT
     * days.
     */
    private SteelJCalendar baseCalendar=null;
    /**
     * Stays null for a calendar built by the default constructor; isWorkDay checks for null, but
     * the WORKING branch of getActualDuration iterates it directly.
     */
    private LinkedList<SteelJCalendarException> calExceptions=null;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index 6 is Saturday.
     */
    private int[] workingDays=new int[7];
    /**
     * An entry is null when the weekday has no first from-time, so readers only need a null check
     * before falling back to the base calendar.
     */
    private SteelJCalendarHours[] arrCalendarHours=new SteelJCalendarHours[7];
    private String name=null;
    private SteelJFile steeljFile=null;
    private ProjectCalendar mpxjCalendar=null;
    /**
     * Creates a new instance of SteelJCalendar - create a default calendar
     */
    public SteelJCalendar(SteelJFile steeljFile) {
        // This calendar has no base calendar and no exception list.
        name="Normal";
        this.steeljFile=steeljFile;
        for (int i=0;i<7;i++) {
            // Indexes 1 to 5 (Monday to Friday) get DEFAULT and Sunday and Saturday get
            // NON_WORKING, so the WORKING branch of getActualDuration, which reads calExceptions,
            // is not reached for this calendar.
            workingDays[i]=i>0 && i<6? DEFAULT:NON_WORKING;
            arrCalendarHours[i]=new SteelJCalendarHours(i);
            // Hours without a first from-time are discarded, keeping the rule that a non-null
            // entry has usable hours.
            if (null==arrCalendarHours[i].getFromTime1()) {
                arrCalendarHours[i]=null;
            }
        }
    }
    /** Create instance of SteelJCalendar based on the Resource Calendar */
    public SteelJCalendar(ProjectCalendar cal, SteelJFile steeljFile) throws NullPointerException {
        //if caller has a ProjectCalendar reference, we can create an instance of this class;
        //otherwise caller must hand us an initialized SteelJCalendar
        mpxjCalendar=cal;
        if (null!=cal) {
            name=cal.getName();
            this.steeljFile=steeljFile;
            ProjectCalendar baseCal=cal.getParent();
            if (null!=baseCal) {
                // The parent is matched by name through steeljFile, not by reference, so the
                // result depends on which calendars steeljFile holds under that name.
                this.baseCalendar=steeljFile.getBaseCalendarByName(baseCal.getName());
            } else {
                this.baseCalendar=null;
            }
            for (int i=0;i<7;i++) {
                // MPXJ day numbers 1 to 7 follow the same Sunday-first order as
                // Calendar.DAY_OF_WEEK, so index i lines up with getWorkingDay(i + 1).
                Day day=Day.getInstance(i+1);
                workingDays[i]=cal.getWorkingDay(day).getValue();
                arrCalendarHours[i]=new SteelJCalendarHours(cal.getCalendarHours(day));
                if (null==arrCalendarHours[i].getFromTime1()) {
                    arrCalendarHours[i]=null;
                }
            }
            // The exceptions are wrapped in the source's iteration order; getActualDuration and
            // isWorkDay both stop at the first match, so this order decides overlaps.
            calExceptions=new LinkedList<SteelJCalendarException>();
            ListIterator<ProjectCalendarException> iter=cal.getCalendarExceptions().listIterator();
            while (iter.hasNext()) {
                ProjectCalendarException calException= iter.next();
                calExceptions.add(new SteelJCalendarException(calException));
            }
        } else {
            throw new NullPointerException("<cal> must not be null!");
        }
    }
    /**
     * dayOfWeek must be a Calendar.DAY_OF_WEEK value from 1 to 7; anything else is outside the
     * array. The result may be null when the day has no hours.
     */
    public SteelJCalendarHours getCalendarHours(int dayOfWeek) {
        return arrCalendarHours[dayOfWeek-1];
    }
    /**************************************************************
     * The methods find the overlap, in milliseconds, between a pair of
     * working times and a pair of dates representing a start and finish
     * time.
     *
     * @param startDateCal start date
     * @param endDateCal end date
     * @param intervalStartCal work interval start time
     * @param intervalEndCal work interval end time
     * @return milliseconds representing overlap between the two pairs
     ***********************************************************/
    private long getActualDuration(GregorianCalendar startDateCal, GregorianCalendar endDateCal, GregorianCalendar intervalStartCal, GregorianCalendar intervalEndCal) {
        // The overlap runs from the later of the two starts to the earlier of the two ends,
        // clamped at zero when they do not meet. Example: interval 09:00–12:00 against range
        // 10:30–17:00 gives 10:30–12:00, that is 5,400,000 ms.
        long start= intervalStartCal.after(startDateCal)? intervalStartCal.getTimeInMillis():startDateCal.getTimeInMillis();
        long end=intervalEndCal.before(endDateCal)? intervalEndCal.getTimeInMillis(): endDateCal.getTimeInMillis();
        return Math.max(end-start, 0);
    }
    private double getActualDuration(GregorianCalendar startDateCal, GregorianCalendar endDateCal, GregorianCalendar intervalStart1Cal,GregorianCalendar intervalEnd1Cal,GregorianCalendar intervalStart2Cal,GregorianCalendar intervalEnd2Cal,GregorianCalendar intervalStart3Cal,GregorianCalendar intervalEnd3Cal) {
        // Despite its name this holds milliseconds until the final division. Intervals with a null
        // end are skipped; callers in this class pass midnight clones for unused intervals, which
        // are zero length and add nothing.
        long minutesInRange = 0;
        if (null != intervalStart1Cal && null != intervalEnd1Cal) {
            minutesInRange += getActualDuration(startDateCal, endDateCal, intervalStart1Cal, intervalEnd1Cal);
        }
        if (null != intervalStart2Cal && null != intervalEnd2Cal) {
            minutesInRange += getActualDuration(startDateCal, endDateCal, intervalStart2Cal, intervalEnd2Cal);
        }
        if (null != intervalStart3Cal && null != intervalEnd3Cal) {
            minutesInRange += getActualDuration(startDateCal, endDateCal, intervalStart3Cal, intervalEnd3Cal);
        }
        // Integer division truncates to whole minutes before the value becomes a double, so 90,000
        // ms yields 1, not 1.5.
        return minutesInRange / 60000;
    }

    /**************************************************************
     * Returns duration of a start/end pair based on a working day calendar
     * @param startDate start
     * @param endDate finish
     * @param startAtMidnight if false, the start is moved back to midnight of its day
     * @return duration in minutes
     ***********************************************************/
    private double getActualDuration(GregorianCalendar startDate, GregorianCalendar endDate, boolean startAtMidnight) {
        // Fresh copies are made so that the offset shifts and the move to midnight below do not
        // change the caller's calendars.
        GregorianCalendar startDateCal = (GregorianCalendar) GregorianCalendar.getInstance();
        GregorianCalendar endDateCal = (GregorianCalendar) GregorianCalendar.getInstance();
        startDateCal.setTimeInMillis(startDate.getTimeInMillis());
        endDateCal.setTimeInMillis(endDate.getTimeInMillis());
        // Midnight of the start's day is the base every work interval is measured from.
        GregorianCalendar startDayCal = getCalendarAtMidnight(startDateCal);
        GregorianCalendar intervalStart1Cal;
        GregorianCalendar intervalEnd1Cal;
        GregorianCalendar intervalStart2Cal;
        GregorianCalendar intervalEnd2Cal;
        GregorianCalendar intervalStart3Cal;
        GregorianCalendar intervalEnd3Cal;
        double result = 0;
        // The caller passes false for every day after the first, so later days are counted from
        // midnight while the first day keeps its real start time.
        if (!startAtMidnight) {
            startDateCal.setTimeInMillis(startDayCal.getTimeInMillis());
        }
        int day = startDateCal.get(Calendar.DAY_OF_WEEK);
        int dayType = getWorkingDay(day);
        // The same raw zone offset (daylight saving excluded) is added to the start, the end and
        // the day's midnight, so their positions relative to one another stay the same for the
        // overlap tests.
        int offset=startDateCal.get((Calendar.ZONE_OFFSET));
        startDateCal.add(Calendar.MILLISECOND, offset);
        endDateCal.add(Calendar.MILLISECOND, offset);
        startDayCal.add(Calendar.MILLISECOND, offset);
        // Each interval begins as a clone of midnight and stays zero length unless hours are added
        // to it below.
        intervalStart1Cal=(GregorianCalendar)startDayCal.clone();
        intervalEnd1Cal=(GregorianCalendar)startDayCal.clone();
        intervalStart2Cal=(GregorianCalendar)startDayCal.clone();
        intervalEnd2Cal=(GregorianCalendar)startDayCal.clone();
        intervalStart3Cal=(GregorianCalendar)startDayCal.clone();
        intervalEnd3Cal=(GregorianCalendar)startDayCal.clone();

        SteelJCalendarHours calendarHours;
        switch (dayType) {
            case WORKING: // working day: check the calendar exceptions first
                List<SteelJCalendarException> exceptions = getCalendarExceptions();
                ListIterator<SteelJCalendarException> iter = exceptions.listIterator();
                SteelJCalendarException calendarException;
                while (iter.hasNext()) {
                    calendarException = iter.next();
                    if (null != calendarException) {
                        // contains is strict at both ends, so a start exactly at an exception's
                        // from instant does not select that exception.
                        if (calendarException.contains(startDateCal.getTime())) {
                            if (null != calendarException.getFromTime1() &&
                                    null != calendarException.getToTime1()) {
                                // Exception times hold a time of day as raw milliseconds, and they
                                // are shifted by the offset once more before being added to the
                                // day's midnight.
                                intervalStart1Cal.add(Calendar.MILLISECOND, (int)calendarException.getFromTime1().getTime()+offset);
                                intervalEnd1Cal.add(Calendar.MILLISECOND, (int)calendarException.getToTime1().getTime()+offset);
                            }
                            if (null != calendarException.getFromTime2() &&
                                    null != calendarException.getToTime2()) {
                                intervalStart2Cal.add(Calendar.MILLISECOND, (int)calendarException.getFromTime2().getTime()+offset);
                                intervalEnd2Cal.add(Calendar.MILLISECOND, (int)calendarException.getToTime2().getTime()+offset);
                            }
                            if (null != calendarException.getFromTime3() &&
                                    null != calendarException.getToTime3()) {
                                intervalStart3Cal.add(Calendar.MILLISECOND, (int)calendarException.getFromTime3().getTime()+offset);
                                intervalEnd3Cal.add(Calendar.MILLISECOND, (int)calendarException.getToTime3().getTime()+offset);
                            }

                            // The first matching exception alone decides the day; its overlap is
                            // returned and the regular weekday hours are never added on top.
                            result = getActualDuration(startDateCal, endDateCal,
                                    intervalStart1Cal,
                                    intervalEnd1Cal,
                                    intervalStart2Cal,
                                    intervalEnd2Cal,
                                    intervalStart3Cal,
                                    intervalEnd3Cal);

                            return result;
                        }
                    }
                }
                break;
            case DEFAULT: // this calendar day has default working hours
                break;
            // NON_WORKING days, or any other code, contribute nothing, and exceptions are not
            // consulted for them.
            default:
                return 0;
        }
        // Reached for DEFAULT days and for WORKING days with no matching exception. Only the base
        // calendar's hours are borrowed, not its weekday codes, and there is no further fallback.
        calendarHours = getCalendarHours(day);
        if (null == calendarHours) {
            if (null == getBaseCalendar()) {
                return 0;
            }
            calendarHours = getBaseCalendar().getCalendarHours(day);
            if (null == calendarHours) {
                return 0;
            }
        }

        if (null != calendarHours.getFromTime1() &&
                null != calendarHours.getToTime1()) {
            intervalStart1Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime1()));
            intervalEnd1Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getToTime1()));
        }
        if (null != calendarHours.getFromTime2() &&
                null != calendarHours.getToTime2()) {
            intervalStart2Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime2()));
            intervalEnd2Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getToTime2()));
        }
        if (null != calendarHours.getFromTime3() &&
                null != calendarHours.getToTime3()) {
            intervalStart3Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime3()));
            intervalEnd3Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getToTime3()));
        }
        result = getActualDuration(startDateCal, endDateCal,
                intervalStart1Cal,
                intervalEnd1Cal,
                intervalStart2Cal,
                intervalEnd2Cal,
                intervalStart3Cal,
                intervalEnd3Cal);

        return result;
    }


    /**
     * Returns working minutes between two epoch-millisecond instants. The range is cut at each
     * midnight and each piece is measured against its own day's hours. Example: Monday 10:00 to
     * Tuesday 12:00 gives two passes, Monday 10:00 to Tuesday 00:00 and Tuesday 00:00 to 12:00. An
     * end before the start yields 0, because either no pass runs or every overlap is clamped at
     * zero.
     */
    public double getActualDuration(long startDate, long endDate) {
        double result = 0;
        GregorianCalendar startDateCal= (GregorianCalendar) Calendar.getInstance();
        startDateCal.setTimeInMillis(startDate);
        GregorianCalendar endDateCal= (GregorianCalendar) Calendar.getInstance();
        endDateCal.setTimeInMillis(endDate);
        GregorianCalendar cal= getCalendarAtMidnight(startDateCal);
        int day = startDateCal.get(Calendar.DAY_OF_WEEK);
        // Counts calendar days touched, both ends included, so a range within one day makes
        // exactly one pass.
        int numberOfDays = getDaysInRange(startDate, endDate);
        GregorianCalendar periodEnd = (GregorianCalendar) GregorianCalendar.getInstance();

        //process each day of the range
        while (numberOfDays-- > 0) {
            // Each piece ends at the next midnight after cal, unless the overall end comes first.
            periodEnd.setTimeInMillis(cal.getTimeInMillis());
            periodEnd.add(Calendar.DATE, 1);
            //don't go past the end date
            if (periodEnd.after(endDateCal)) {
                periodEnd.setTimeInMillis(endDateCal.getTimeInMillis());
            }
            // The flag is true only on the first pass, while startDateCal still equals startDate;
            // later passes have moved it forward by whole days.
            result+=getActualDuration(startDateCal, periodEnd,
                    startDateCal.getTimeInMillis()==startDate
            );
            if (++day>7) {
                day=1;
            }
            startDateCal.add(Calendar.DATE, 1);
            cal.add(Calendar.DATE, 1);
        }
        return result;
    }

    /**
     * Finds the date at which a task's completed share of work ends, walking the task's split
     * parts in order. Null or non-positive percent gives the start, 100 or more gives the finish,
     * and in any other case DURATION must be set.
     */
    public Date getDateByPercentageComplete(SteelJTask task) {
        if (null==task) {
            return null;
        }
        Date startDate=(Date)task.get(SteelJColumn.START_DATE.getSteeljIndex());
        Number percentComplete = (Number)task.get(SteelJColumn.PERCENT_COMPLETE.getSteeljIndex());
        // Percent is read through intValue, so 0.5 is treated as 0 and gives the start date.
        if (null == percentComplete || percentComplete.intValue() <= 0) {
            return startDate;
        } else if (percentComplete.intValue() >= 100) {
            return (Date)task.get(SteelJColumn.FINISH_DATE.getSteeljIndex());
        }
        SteelJDuration totalDuration=(SteelJDuration)task.get(SteelJColumn.DURATION.getSteeljIndex());
        SteelJDuration soFar = new SteelJDuration(0.0,totalDuration.getUnits(), steeljFile);
        // Example: 40 percent of a 10-day duration gives a completed duration of 4 days, in the
        // same units as the total.
        float pctCompl=percentComplete.floatValue()/100;
        SteelJDuration durationComplete = new SteelJDuration(totalDuration.getDuration()*pctCompl,totalDuration.getUnits(), steeljFile);
        List splits=task.getSplits();
        // The list alternates work part, gap, work part, and so on; the loop sums only the work
        // parts.
        List<SteelJDuration> durations=task.getListSplitDurations();
        int splitCount=0;
        ListIterator<SteelJDuration>iter=durations.listIterator();
        Date workStart=null;
        while (iter.hasNext()) {
            try {
                // The part that begins at even position n of the list starts at startDate when n
                // is 0 and at splits.get(n) otherwise; a failed lookup makes the method return the
                // start date.
                if (splitCount==0) {
                    workStart=startDate;
                } else {
                    workStart=(Date)splits.get(splitCount);
                }
            } catch (Exception e) {
                //if that fails, use basic start date...it's the best shot we have.
                return (Date)task.get(SteelJColumn.START_DATE.getSteeljIndex());
            }
            splitCount++;
            // After the increment an even count means the current element is a gap, so it is
            // consumed without being added.
            if (splitCount%2==0) {
                //"space" between elements...
                iter.next();  //consume the next, we're not interested
            } else {
                //duration of part
                SteelJDuration prev = new SteelJDuration(soFar.getDuration(),soFar.getUnits(), steeljFile);
                soFar.add(iter.next());

                // prev is the total of all earlier work parts, so once compare returns 1 against
                // the running total, the offset into this part is durationComplete minus prev.
                if (durationComplete.compare(soFar)==1) {
                    SteelJDuration remaining=new SteelJDuration(durationComplete.getDuration(),durationComplete.getUnits(), steeljFile);
                    remaining.subtract(prev);
                    return getEndOfSegment(workStart, remaining,false);

                }
            }
        }
        // Reached when no work part matched or the list was empty.
        return null;
    }
    /**
     *
     * @param workStart Start date of first segment
     * @param durationRemaining SteelJDuration from start that will be used to compute our end date
     * @param firstSegmentOnly true if we are only working with the first work segment, and any more remaining durations carry out to the next contiguous work segment
     * @return end of work segment
     */
    Date getEndOfSegment(Date workStart, SteelJDuration durationRemaining, boolean firstSegmentOnly) {
        //drop the time portion, so we consider each date at midnight...
        GregorianCalendar workDateCal= (GregorianCalendar) GregorianCalendar.getInstance();
        // workDateCal keeps the real time of workStart and is used on the first day to count only
        // the hours after it, while cal is that day's midnight and advances one day per pass.
        workDateCal.setTime(workStart);
        GregorianCalendar cal= getCalendarAtMidnight(workDateCal);

        // Work already used up is tracked in hours and compared with durationRemaining at the top
        // of every pass.
        SteelJDuration durationSpent = new SteelJDuration(0.0,SteelJTimeUnit.HOURS, steeljFile);
        WorkSectionInfo workingResult =new WorkSectionInfo();
        boolean firstDayAtStartTime = true;
        // The loop runs while compare returns -1; if it ends without any interval being chosen,
        // workStart is returned unchanged.
        while (durationRemaining.compare(durationSpent)==-1) {
            int day = cal.get(Calendar.DAY_OF_WEEK);
            // Only the weekday code is read here; calendar exceptions are not consulted, and
            // NON_WORKING days fall through the switch and are simply skipped.
            int dayType = getWorkingDay(day);
            workingResult.date =null;
            switch (dayType) {
                case WORKING:
                case DEFAULT: // this calendar day has default working hours
                    SteelJCalendarHours calendarHours = getCalendarHours(day);
                    if (null == calendarHours) {
                        if (null == getBaseCalendar()) {
                            // With no hours of its own and no base calendar, a working day gives
                            // up the search and returns the original start.
                            return workStart;
                        }
                        calendarHours = getBaseCalendar().getCalendarHours(day);
                        if (null == calendarHours) {
                            // there are no working hours defined for the
                            // base calendar for this day of the week, so
                            // fall back to the hours of a default calendar, which counts the
                            // days of the week from 0
                            calendarHours = new SteelJCalendarHours(day-1);
                        }
                    }
                    //----------------------------
                    GregorianCalendar intervalStart1Cal=null;
                    GregorianCalendar intervalEnd1Cal=null;
                    GregorianCalendar intervalStart2Cal=null;
                    GregorianCalendar intervalEnd2Cal=null;
                    GregorianCalendar intervalStart3Cal=null;
                    GregorianCalendar intervalEnd3Cal=null;
                    if (null != calendarHours.getFromTime1() &&
                            null != calendarHours.getToTime1()) {
                        intervalStart1Cal=(GregorianCalendar)cal.clone();
                        intervalEnd1Cal=(GregorianCalendar)cal.clone();
                        intervalStart1Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime1()));
                        // A first interval that spans exactly 24 hours ends at the next midnight
                        // instead of collapsing to zero length.
                        if (calendarHours.getToTime1().getTime()-calendarHours.getFromTime1().getTime()==1000l*60*60*24) {
                            intervalEnd1Cal.add(Calendar.MILLISECOND, 1000*60*60*24);
                        } else {
                            int millis=getMilliSeconds(calendarHours.getToTime1());
                            // A to-time of 00:00 means end of day, so hours 16:00–00:00 end 8
                            // hours after 16:00 rather than 16 hours before it.
                            millis=millis==0?1000*60*60*24:millis;
                            intervalEnd1Cal.add(Calendar.MILLISECOND, millis);
                        }
                    }
                    if (null != calendarHours.getFromTime2() &&
                            null != calendarHours.getToTime2()) {
                        intervalStart2Cal=(GregorianCalendar)cal.clone();
                        intervalEnd2Cal=(GregorianCalendar)cal.clone();
                        // When from and to are equal the interval is left as a zero-length clone
                        // of midnight instead of null, so it adds no hours.
                        if (!calendarHours.getFromTime2().equals(calendarHours.getToTime2())) {
                            intervalStart2Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime2()));
                            int millis=getMilliSeconds(calendarHours.getToTime2());
                            millis=millis==0?1000*60*60*24:millis;
                            intervalEnd2Cal.add(Calendar.MILLISECOND, millis);
                        }
                    }
                    if (null != calendarHours.getFromTime3() &&
                            null != calendarHours.getToTime3()) {
                        intervalStart3Cal=(GregorianCalendar)cal.clone();
                        intervalEnd3Cal=(GregorianCalendar)cal.clone();
                        if (!calendarHours.getFromTime3().equals(calendarHours.getToTime3())) {
                            intervalStart3Cal.add(Calendar.MILLISECOND, getMilliSeconds(calendarHours.getFromTime3()));
                            int millis=getMilliSeconds(calendarHours.getToTime3());
                            millis=millis==0?1000*60*60*24:millis;
                            intervalEnd3Cal.add(Calendar.MILLISECOND, millis);
                        }
                    }
                    double dayWorkHours=0;
                    // Remaining work is turned into hours so it can be compared with this day's
                    // available hours.
                    double remainingHours = durationRemaining.getDuration(SteelJTimeUnit.HOURS_VALUE)-durationSpent.getDuration(SteelJTimeUnit.HOURS_VALUE);
                    // On the first day only the part of each interval after workStart's time is
                    // counted; later days count the full intervals.
                    if (firstDayAtStartTime) {
                        dayWorkHours=getWorkingHoursPerDay(intervalStart1Cal, intervalEnd1Cal, intervalStart2Cal, intervalEnd2Cal, intervalStart3Cal,intervalEnd3Cal, workDateCal);
                    } else {
                        dayWorkHours=getWorkingHoursPerDay(intervalStart1Cal, intervalEnd1Cal, intervalStart2Cal, intervalEnd2Cal, intervalStart3Cal,intervalEnd3Cal);
                    }

                    // If the rest of the work fits in this day, it is turned into a millisecond
                    // offset from the first interval's start. Example: 2.5 hours gives 9,000,000
                    // ms; the cast to int limits the offset to about 596 hours.
                    if (remainingHours<= dayWorkHours) {
                        int offsetMs=(int)(remainingHours*60*60*1000);
                        // On the first day, working time before workStart's time also counts in
                        // the offset.
                        if (firstDayAtStartTime) {
                            // Example: hours 08–12 and 13–17, start 10:00, 3 hours left. Available
                            // hours are 2 + 4 = 6 out of 8, so the offset becomes 3 + 2 = 5 hours
                            // from 08:00. Interval 1 ends at 12:00, so 4 hours are taken off and
                            // interval 2 yields 13:00 + 1 hour = 14:00.
                            offsetMs+=(int)Math.round((getWorkingHoursPerDay(intervalStart1Cal, intervalEnd1Cal, intervalStart2Cal, intervalEnd2Cal, intervalStart3Cal, intervalEnd3Cal)-dayWorkHours)*60*60*1000);
                        }
                        // Each interval is tried in turn, and the offset is reduced by the length
                        // of every interval that was passed over.
                        fillWorkSectionInfo(workingResult, intervalStart1Cal, intervalEnd1Cal,firstSegmentOnly, offsetMs);
                        if (workingResult.date !=null) {
                            return workingResult.date;

                        } else if (null!=intervalEnd1Cal) {
                            offsetMs-=intervalEnd1Cal.getTimeInMillis()-intervalStart1Cal.getTimeInMillis();
                            fillWorkSectionInfo(workingResult, intervalStart2Cal, intervalEnd2Cal,firstSegmentOnly, offsetMs);
                            if (workingResult.date !=null) {
                                return workingResult.date;
                            }
                        }
                        if (null!=intervalEnd2Cal) {
                            // The offset passed here also has interval 2's length removed, so it
                            // is measured from interval 3's start.
                            fillWorkSectionInfo(workingResult, intervalStart3Cal, intervalEnd3Cal,firstSegmentOnly, (int)(offsetMs - (intervalEnd2Cal.getTimeInMillis() - intervalStart2Cal.getTimeInMillis())));
                            if (workingResult.date !=null) {
                                return workingResult.date;
                            }
                        }
                    }

                    // When an interval ended exactly at its end under firstSegmentOnly, this day's
                    // hours are not counted as spent, so the next call to fillWorkSectionInfo
                    // returns the start of the next available interval. The flag is never cleared
                    // within one run.
                    if (!workingResult.useNextAvailableStartTime) {
                        durationSpent.add(dayWorkHours);
                    }
                    break;
            }
            // Every pass, working or not, moves cal to the next midnight, and only the first pass
            // is treated as starting at workStart's time.
            cal.add(Calendar.DATE, 1);
            firstDayAtStartTime=false;
        }
        return workStart;
    }

    /**
     * Sets result.date to intervalStart1Cal plus offsetMs when that lands no later than
     * intervalEnd1Cal; otherwise result.date is null and the caller tries the next interval.
     */
    void fillWorkSectionInfo(WorkSectionInfo result, GregorianCalendar intervalStart1Cal, GregorianCalendar intervalEnd1Cal, boolean firstSegmentOnly, long offsetMs) {
        //add number of milliseconds to the appropriate start time until the duration is satisfied

        GregorianCalendar dateCal = (GregorianCalendar) GregorianCalendar.getInstance();
        if (null!=intervalStart1Cal &&null!= intervalEnd1Cal) {
            // A boundary hit in an earlier interval makes this interval's start the answer, with
            // no offset applied.
            if (firstSegmentOnly && result.useNextAvailableStartTime) {
                result.date=intervalStart1Cal.getTime();
                return;
            }
            // The interval parameters are whichever interval the caller passes, not always the
            // first.
            dateCal.setTimeInMillis(intervalStart1Cal.getTimeInMillis()+offsetMs);
            if (dateCal.getTimeInMillis()<=intervalEnd1Cal.getTimeInMillis()) {
                // With firstSegmentOnly a landing exactly on the end is not accepted. Example:
                // interval 08–12 with a 4-hour offset hits 12:00, so the flag is set and a
                // following interval 13–17 returns 13:00.
                if (firstSegmentOnly && dateCal.getTimeInMillis()==intervalEnd1Cal.getTimeInMillis()) {
                    result.useNextAvailableStartTime =true;
                    result.date =null;
                } else {
                    result.date=dateCal.getTime();
                    return;
                }
            }
        }
        // Reached when the interval is missing, the offset overshoots the end, or the end-boundary
        // flag was just set.
        result.date =null;
    }

    /**
     * Sums the lengths of all non-null intervals in hours. Example: 08–12 and 13–17 give 8.0.
     */
    private double getWorkingHoursPerDay(GregorianCalendar intervalStart1Cal, GregorianCalendar intervalEnd1Cal, GregorianCalendar intervalStart2Cal, GregorianCalendar intervalEnd2Cal, GregorianCalendar intervalStart3Cal, GregorianCalendar intervalEnd3Cal) {
        long ms=0;
        if (null!=intervalStart1Cal &&null!= intervalEnd1Cal) {
            ms+=intervalEnd1Cal.getTimeInMillis()-intervalStart1Cal.getTimeInMillis();                 
        }
        if (null!=intervalStart2Cal &&null!= intervalEnd2Cal) {
            ms+=intervalEnd2Cal.getTimeInMillis()-intervalStart2Cal.getTimeInMillis();
        }
        if (null!=intervalStart3Cal &&null!= intervalEnd3Cal) {
            ms+=intervalEnd3Cal.getTimeInMillis()-intervalStart3Cal.getTimeInMillis();
        }
        GregorianCalendar workDateCal = (GregorianCalendar) GregorianCalendar.getInstance();
        workDateCal.setTimeInMillis(ms);

        return (double) ms /(60*60*1000);
    }

    /**
     * Precondition: we know that an allowed next date value occurs on the specified workDate, and the results should be in fractional hours
     * @param intervalStart1Cal work period 1 of workDate - position 1 of the interval ([1],[2])
     * @param intervalEnd1Cal work period 1 of workDate - position 2 of the interval ([1],[2])
     * @param intervalStart2Cal work period 2 of workDate - position 1 of the interval ([1],[2])
     * @param intervalEnd2Cal work period 2 of workDate - position 2 of the interval ([1],[2])
     * @param intervalStart3Cal work period 3 of workDate - position 1 of the interval ([1],[2])
     * @param intervalEnd3Cal work period 3 of workDate - position 2 of the interval ([1],[2])
     * @param workDate date of working day being considered
     */
    private double getWorkingHoursPerDay(GregorianCalendar intervalStart1Cal, GregorianCalendar intervalEnd1Cal, GregorianCalendar intervalStart2Cal, GregorianCalendar intervalEnd2Cal, GregorianCalendar intervalStart3Cal, GregorianCalendar intervalEnd3Cal, GregorianCalendar workDate) {
        // Each interval contributes only its part after workDate, so the total is the day's
        // working time still ahead of that moment.
        long ms= getMsInAssignment(intervalStart1Cal, intervalEnd1Cal, workDate) + getMsInAssignment(intervalStart2Cal, intervalEnd2Cal, workDate) + getMsInAssignment(intervalStart3Cal, intervalEnd3Cal, workDate);
        return (double) ms /(60*60*1000);
    }

    /**
     * Convenience function
     *
     * @param startCal start of the segment
     * @param endCal end of the segment
     * @param workingDateCal date of day being considered
     * @return duration of segment, in ms
     */
    private long getMsInAssignment(GregorianCalendar startCal, GregorianCalendar endCal, GregorianCalendar workingDateCal) {
        // A missing interval, or one that ends before workingDateCal, contributes nothing.
        if (null==startCal || null == endCal || workingDateCal.after(endCal)) {
            return 0;
        }
        long result;
        // Strictly inside the interval, only the part from workingDateCal to the end counts; in
        // every other case the whole interval counts.
        if (workingDateCal.before(endCal) && workingDateCal.after(startCal)) {
            // range ->   0       ^      1
            // seg   ->   start   x      end
            //says we need to start at workingDateCal, not startCal
            result=endCal.getTimeInMillis()-workingDateCal.getTimeInMillis();
        } else {
            //continue with normal delta duration...
            result=endCal.getTimeInMillis()-startCal.getTimeInMillis();
        }
        return result;
    }

    /**
     * Returns the time of day as milliseconds since midnight.
     */
    private int getMilliSeconds(Date time) {
        // Hour, minute and second are read in the default time zone and milliseconds are ignored.
        // Example: 13:30 gives 48,600,000.
        int result;
        GregorianCalendar greg = new GregorianCalendar();
        greg.setTime(time);
        result=0;

        if (greg.get(Calendar.HOUR_OF_DAY)!=0)
        {
            result+=(greg.get(Calendar.HOUR_OF_DAY))*60*60*1000;
        }
        if (greg.get(Calendar.MINUTE)!=0)
        {
            result+=greg.get(Calendar.MINUTE)*60*1000;
        }
        if (greg.get(Calendar.SECOND)!=0)
        {
            result+=greg.get(Calendar.SECOND)*1000;
        }
        return result;
    }
    /**************************************************************
     * Returns a Calendar instance which represents midnight.
     * @param calendar input calendar
     * @return calendar instance representing midnight
     ***********************************************************/
    public static GregorianCalendar getCalendarAtMidnight (GregorianCalendar calendar)
    {
        // The input is cloned, so it is never modified, and the time fields are cleared in the
        // clone's own time zone.
        GregorianCalendar result=(GregorianCalendar)calendar.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return(result);
    }
    /**
     * Counts calendar days from the start's day through the end's day, both included, in the
     * default time zone.
     */
    private int getDaysInRange(long startDate, long endDate)
    {
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(endDate);
        int end_year=cal.get(Calendar.YEAR);
        int end_day_of_year=cal.get(Calendar.DAY_OF_YEAR);
        int result;
        cal.setTimeInMillis(startDate);
        // Same year: example, day-of-year 60 to 62 gives 62 - 60 + 1 = 3.
        if (end_year==cal.get(Calendar.YEAR))
        {
            result=end_day_of_year - cal.get(Calendar.DAY_OF_YEAR) + 1;
        }
        else
        {
            // Across years: the days left in the start year, then each whole year in between, then
            // the end year's day-of-year. Example: day 364 of a 365-day year to day 3 of the next
            // gives 2 + 3 = 5.
            result=0;
            do
            {
                // getActualMaximum accounts for leap years, so a 366-day year adds its extra day.
                result+=cal.getActualMaximum(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) + 1;
                cal.roll(Calendar.YEAR, 1);
                cal.set(Calendar.DAY_OF_YEAR, 1);
            }
            while (cal.get(Calendar.YEAR) < end_year) ;
            result+=end_day_of_year;
        }
        return(result);
    }
    public int getWorkingDay(int dayOfWeek) {
        return workingDays[dayOfWeek-1];
    }
    /**
     * Tells whether a day has working time. With checkExceptions, a calendar exception covering
     * the day decides first. DEFAULT days follow the base calendar, or this calendar's own hours
     * when there is no base calendar.
     *
     * @param day the day to check; its time of day is ignored
     * @param checkExceptions whether calendar exceptions are taken into account
     * @return true for a working day
     */
    public boolean isWorkDay(GregorianCalendar day, boolean checkExceptions) {
        // The day's midnight must lie between the from date's midnight and the to date as stored;
        // the first exception that covers it decides alone.
        if (checkExceptions && null != calExceptions) {
            Date dayStart = getCalendarAtMidnight(day).getTime();
            for (SteelJCalendarException calendarException : calExceptions) {
                if (null != calendarException.getFrom() && null != calendarException.getTo() &&
                        !dayStart.before(getCalendarAtMidnight(toCalendar(calendarException.getFrom())).getTime()) &&
                        !dayStart.after(calendarException.getTo())) {
                    return calendarException.isWorking();
                }
            }
        }
        // Without a covering exception the weekday code decides. A base calendar is asked with
        // checkExceptions set to false, so its own exceptions are ignored.
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        switch (getWorkingDay(dayOfWeek)) {
            case WORKING:
                return true;
            case DEFAULT:
                if (null != getBaseCalendar()) {
                    return getBaseCalendar().isWorkDay(day, false);
                }
                return null != getCalendarHours(dayOfWeek);
            default:
                return false;
        }
    }

    /**
     * Builds the calendar in the default time zone, matching getCalendarAtMidnight used on the
     * same dates.
     */
    private static GregorianCalendar toCalendar(Date date) {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public SteelJCalendar getBaseCalendar() {
        return baseCalendar;
    }
    /**
     * Returns the internal list itself, which is null for a calendar built by the default
     * constructor.
     */
    public LinkedList<SteelJCalendarException> getCalendarExceptions() {
        return calExceptions;
    }
    public String getName() {
        return name;
    }
    /**
     * Carries the outcome of fillWorkSectionInfo between calls within one getEndOfSegment run.
     */
    private class WorkSectionInfo {
        Date date=null;
        /**
         * Set when a landing falls exactly on an interval end under firstSegmentOnly; it makes the
         * next fillWorkSectionInfo call return the start of the interval it is given.
         */
        boolean useNextAvailableStartTime=false;
    }
}
