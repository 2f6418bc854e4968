package com.brabeza.app;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * A date and the period around it that the date detail view shows: the main program's
 * {@link DateDetailView.DateAndTimeFrame}.
 */
public class DateFilter extends DateDetailView.DateAndTimeFrame {

    public DateFilter(Date date, DateDetailView.TimeFrames period) {
        super(date, period);
    }
}
