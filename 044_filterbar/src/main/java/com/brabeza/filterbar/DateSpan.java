package com.brabeza.filterbar;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * A date to show in the date detail view with its period: the main program's
 * {@link DateDetailView.DateAndTimeFrame}.
 */
public class DateSpan extends DateDetailView.DateAndTimeFrame {

    public DateSpan(Date date, DateUnit unit) {
        super(date, DateDetailView.TimeFrames.valueOf(unit.name()));
    }
}
