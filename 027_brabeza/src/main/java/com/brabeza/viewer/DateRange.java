package com.brabeza.viewer;

import com.brabeza.Account;
import com.brabeza.TimeUnit;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * A duration of a task as the viewer's task table and task update name it: an amount of a time
 * unit in the calendar of the open document (the program's {@link SteelJDuration}).
 */
public class DateRange extends SteelJDuration {

    /** A duration of the given amount and unit for a task of the open document. */
    public DateRange(double amount, TimeUnit unit, Account task) {
        super(amount, SteelJTimeUnit.valueOf(unit.name()), (SteelJFile) SPVFrame.getActiveDocument());
    }

    public TimeUnit getUnit() {
        return TimeUnit.valueOf(getUnits().name());
    }

    /** The duration as the task table shows it. */
    public String getDisplayText() {
        return getDurationString();
    }

    /** The duration in hours. */
    public double getHours() {
        return getDuration(SteelJTimeUnit.HOURS_VALUE);
    }

    /** The unit and working day the duration is counted in. */
    public DateRange getTimeSettings() {
        return this;
    }

    /** The minutes of a working day of the document. */
    public double getMinutesPerDay() {
        SteelJFile file = getSteelJFile();
        if (null == file) {
            file = SPVFrame.getActiveDocument();
        }
        return null == file ? 480.0 : file.getMinutesPerDay();
    }
}
