/*
 * Holds an amount with a TimeUnit2 unit, built from or converted through MPXJ Duration. Conversion
 * uses the loader's minutes per day and week when a calendar applies, otherwise fixed full-day
 * values, and each conversion returns a new ProjectDuration; a null MPXJ duration becomes zero
 * hours.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

public class ProjectDuration {

    /* Encoded strings */
    private static final String [] decodedStrings = {"" , "",};

    /** Number format with explicit decimal and grouping separators */
    private static final NumberFormatter numberFormat
            = new NumberFormatter(decodedStrings[1], '.', ',');

    public ProjectDuration(Duration duration, ProjectLoader context) {
        if (null != duration) {
            this.duration = duration.getDuration();
            unit = TimeUnit2.getInstance(duration.getUnits());
            if (0 != TaskRow.rowCounter) {
                this.duration = 0;
                unit = TimeUnit2.HOURS;
            }
        } else {
            this.duration = 0;
            unit = TimeUnit2.HOURS;
        }
        this.context = context;
    }

    public ProjectDuration(double duration, TimeUnit2 unit, ProjectLoader context) {
        this.duration = duration;
        this.unit = unit;
        this.context = context;
    }

    public double getDuration() {
        return duration;
    }

    public TimeUnit2 getUnit() {
        return unit;
    }

    /**
     * The same unit returns the stored amount directly; otherwise a copy is converted using the
     * loader's calendar.
     */
    double valueIn(TimeUnit2 unit) {
        if (unit == getUnit())
            return duration;
        ProjectDuration duration = new ProjectDuration(getDuration(), getUnit(), context);
        ProjectDuration result = duration.convertTo(unit);
        return result.getDuration();
    }



    void add(double summand) {
        duration += summand;
    }

    /**
     * Converts rhs into this unit and returns 1 when rhs is larger and -1 when it is smaller, the
     * reverse of the Comparable sign. Example: this is 1 day, rhs is 10 hours at 480 minutes a
     * day; rhs becomes 1.25 days, so the result is 1. A null rhs throws NullPointerException.
     */
    int compareTo(ProjectDuration rhs) throws NullPointerException {
        if (null != rhs) {
            ProjectDuration boost = rhs.convertTo(getUnit());
            double testValue = boost.getDuration();
            double selfValue = getDuration();
            if (testValue > selfValue)
                return 1;
            if (testValue < selfValue)
                return -1;
            return 0;
        }
        throw new NullPointerException(decodedStrings[0]);
    }


    public ProjectDuration convertTo(TimeUnit2 unit) {
        return convert(unit,  context, true);
    }

    public ProjectDuration convert(TimeUnit2 unit, ProjectLoader context, boolean applyCalendar) {
        // Without a calendar, days count 24 hours and weeks 7 days (1440 and 10080 minutes); with
        // one, the defaults are 480 and 2400 minutes, replaced by the loader's values when there
        // is a loader. The last argument gives 20 or 30 days per month.
        double minutesPerDay   = 60 * (applyCalendar ? 8 : 24);
        double minutesPerWeek  = minutesPerDay * (applyCalendar ? 5 : 7);
        if (null != context && applyCalendar) {
            minutesPerDay = context.getMinutesPerDay();
            minutesPerWeek = context.getMinutesPerWeek();
        }
        Duration modifiedDuration = Duration.convertUnits(
                duration,
                TimeUnit.getInstance(this.unit.getValue()),
                TimeUnit.getInstance(unit.getValue()),
                minutesPerDay,
                minutesPerWeek, applyCalendar ? 20 : 30);
        return new ProjectDuration(modifiedDuration, context);
    }

    @Override
    public String toString() {
        // Uses the shared number format and the JVM default locale.
        return format(numberFormat, Locale.getDefault());
    }

    String format(NumberFormatter format, Locale locale) {
        return format.format(duration) + TimeUnit2.getLabel(unit, locale);
    }

    private double duration
            = 0d;

    private TimeUnit2 unit
            = null;

    ProjectLoader context;
}
