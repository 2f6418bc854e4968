package com.brabeza.spv;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * What the date detail pane of the 011 main frame shows: a date and the span around it (day,
 * week, month, quarter or year; the main program's DateAndTimeFrame).
 */
public class DetailItem extends DateDetailView.DateAndTimeFrame {

    public DetailItem(Date date, DateDetailView.TimeFrames timeFrame) {
        super(date, timeFrame);
    }
}
