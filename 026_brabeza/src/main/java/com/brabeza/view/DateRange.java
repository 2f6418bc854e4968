package com.brabeza.view;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * A date and the time frame around it that the date detail pane shows: the main program's
 * DateDetailView.DateAndTimeFrame.
 */
public class DateRange extends DateDetailView.DateAndTimeFrame {

    public DateRange(Date date, DateDetailView.TimeFrames timeFrame) {
        super(date, timeFrame);
    }
}
