package com.brabeza.desktop;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * The span of a date the date detail view lists the tasks of (as the main program's
 * DateDetailView.TimeFrames).
 */
public enum DateUnit {
    DAY, WEEK, MONTH, QUARTER, YEAR;

    /** The time frame of the main program's date detail view. */
    public DateDetailView.TimeFrames toTimeFrame() {
        return DateDetailView.TimeFrames.valueOf(name());
    }
}
