package com.brabeza.filter;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * A date to show in the date detail view with its period: the main program's
 * {@link DateDetailView.DateAndTimeFrame}; the period is the index of DateDetailView.TimeFrames
 * (0 the day).
 */
public class DateRequest extends DateDetailView.DateAndTimeFrame {

    public DateRequest(Date date, int timeFrame) {
        super(date, DateDetailView.TimeFrames.values()[timeFrame]);
    }
}
