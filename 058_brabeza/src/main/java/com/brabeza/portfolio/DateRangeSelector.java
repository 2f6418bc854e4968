/*
 * Computes a padded date range and a time-axis scale from a start and end date, according to a
 * period code from 0 to 4. setRange snaps both dates to day bounds. It then widens them to whole
 * weeks, months, quarters or years, with margin on each side, and creates or resets the TimeAxis
 * at the new start. Finally it extends the end by a fixed axis distance chosen by the registration
 * mode. startOfDay and endOfDay share one static calendar, so each call overwrites the fields left
 * by the previous one.
 */
package com.brabeza.portfolio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateRangeSelector {

    public float scale = 16.0F;
    private Date startDate = null;
    private Date endDate = null;
    TimeAxis axis = null;
    int period = 0;
    /**
     * Shared by the static day-bound helpers; setRange uses its own local calendar instead.
     */
    private static GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
    private static final String[] encodedValues = new String[] { "", "", "" };

    public DateRangeSelector(int period) {
        this.period = period;
    }

    /**
     * Zeroes hour, minute and second but keeps the input's milliseconds, whereas endOfDay forces
     * them to 999.
     */
    public static Date startOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 23);
        calendar.set(GregorianCalendar.MINUTE, 59);
        calendar.set(GregorianCalendar.SECOND, 59);
        calendar.set(GregorianCalendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public void setRange(Date potentialStart, Date potentialEnd) {
        boolean doneFlag = Config.flowFlag;
        if ((null == potentialStart) || (null == potentialEnd)) {
            return;
        }
        startDate = startOfDay(potentialStart);
        endDate = endOfDay(potentialEnd);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(startDate);
        // Scale is taken from the start date before gc is moved, because periods 3 and 4 depend on
        // the number of days in that year.
        float newScale = getScale(gc);
        switch (period) {
            case 0:
                // DAY_OF_WEEK counts Sunday as 1, so a Wednesday (4) steps back 3 days to Sunday;
                // the next line then goes back to the Sunday of the previous week.
                gc.add(GregorianCalendar.DAY_OF_YEAR, -1 * (gc.get(GregorianCalendar.DAY_OF_WEEK) - 1));
                gc.add(GregorianCalendar.DATE, -7);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(GregorianCalendar.HOUR_OF_DAY, 23);
                gc.set(GregorianCalendar.MINUTE, 59);
                gc.set(GregorianCalendar.SECOND, 59);
                // For a Wednesday end date this adds 7 - 4 + 7 = 10 days, landing on the Saturday
                // of the following week.
                gc.add(GregorianCalendar.DAY_OF_YEAR, 7 - gc.get(GregorianCalendar.DAY_OF_WEEK) + 7);
                endDate = gc.getTime();
                // Config.flowFlag decides the control flow: when false each case ends at its
                // break, and when true execution falls into the later cases, which continue from
                // gc's current state.
                if (!doneFlag) { break; }
            case 1:
            case 2:
                ControlFlags.truncate(gc, true);
                startDate = gc.getTime();
                gc.add(GregorianCalendar.MONTH, -1);
                gc.setTime(endDate);
                gc.set(GregorianCalendar.MONTH, gc.get(GregorianCalendar.MONTH)+1);
                ControlFlags.truncate(gc, true);
                gc.add(GregorianCalendar.MONTH, 1);
                gc.add(GregorianCalendar.MINUTE, -1);
                endDate = gc.getTime();
                if (!doneFlag) { break; }
            case 3:
                gc.set(GregorianCalendar.MONTH, (ControlFlags.quarterOf(gc.get(GregorianCalendar.MONTH))*3)-3-3);
                ControlFlags.truncate(gc, true);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(GregorianCalendar.MONTH, (ControlFlags.quarterOf(gc.get(GregorianCalendar.MONTH))*3)+3);
                ControlFlags.truncate(gc, true);
                gc.add(GregorianCalendar.MINUTE, -1);
                endDate = gc.getTime();
                if (!doneFlag) { break; }
            case 4:
                // Start moves to January of the previous year, and end moves to December 31 of the
                // following year.
                gc.set(GregorianCalendar.MONTH, Calendar.JANUARY);
                gc.add(GregorianCalendar.YEAR, -1);
                ControlFlags.truncate(gc, true);
                startDate = gc.getTime();
                gc.setTime(endDate);
                gc.set(GregorianCalendar.MONTH, Calendar.DECEMBER);
                gc.set(GregorianCalendar.DATE, 31);
                gc.add(GregorianCalendar.YEAR, 1);
                ControlFlags.truncate(gc, false);
                endDate = gc.getTime();
        }
        // The first call builds the axis; later calls reset the same instance, so callers holding
        // getAxis() see the new origin and scale.
        if (null == axis) {
            axis = new TimeAxis(startDate, newScale);
            if (doneFlag) { axis.reset(startDate, newScale); }
        } else {
            axis.reset(startDate, newScale);
        }
        // Each matching mode widens the end by converting it to an axis position, adding 144 or 72
        // units, and converting back. The modes are checked in the order of slots 1, 2 and 0, and
        // when doneFlag is false the first match returns.
        String por = Registration.getInstance().getMode();
        if (por.equals(Strings.decode(encodedValues[1]))) {
            endDate = axis.toDate(axis.toPosition(endDate) + 144.0F);
            if (!doneFlag) { return; }
        }
        if (por.equals(Strings.decode(encodedValues[2]))) {
            endDate = axis.toDate(axis.toPosition(endDate) + 72.0F);
            if (!doneFlag) { return; }
        }
        if (por.equals(Strings.decode(encodedValues[0]))) {
            endDate = axis.toDate(axis.toPosition(endDate) + 144.0F);
        }
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int periodCode) {
        period = periodCode;
    }

    /**
     * Period stays within 0 to 4; stepping past either end does nothing.
     */
    public void nextPeriod() {
        if (period != 4) {
            period++;
        }
    }

    public void previousPeriod() {
        if (period != 0) {
            period--;
        }
    }

    public TimeAxis getAxis() {
        return axis;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Period 1 gives 16/3, period 2 gives about 16/7, and any other code gives 16. Periods 3 and 4
     * divide by the average days per month, so in a 365-day year 365/12 ≈ 30.42 gives about 1.052
     * for period 3 and about 0.526 for period 4.
     */
    private static float scaleForPeriod(int periodCode, GregorianCalendar gc) {
        switch (periodCode) {
            case 1:
                return 5.3333335F;
            case 2:
                return 2.28571428f;
            case 3:
                float daysInQuarter =  (gc.getActualMaximum(GregorianCalendar.DAY_OF_YEAR)/(float)12);
                return 32 / daysInQuarter;
            case 4:
                float daysInMonth =  (gc.getActualMaximum(GregorianCalendar.DAY_OF_YEAR)/(float)12);
                return 16 / daysInMonth;
        }
        return 16.0F;
    }

    public float getScale(GregorianCalendar gc) {
        return scaleForPeriod(period, gc);
    }
}
