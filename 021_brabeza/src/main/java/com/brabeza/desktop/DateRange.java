package com.brabeza.desktop;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * A date and the span around it that the date detail view (view 6) shows: the main program's
 * DateDetailView.DateAndTimeFrame under the name the 021 version's table actions use.
 */
public class DateRange extends DateDetailView.DateAndTimeFrame {

    public DateRange(Date date, TimeUnit unit) {
        super(date, unit.toTimeFrame());
    }
}
