package com.brabeza.view;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * The time frames of the date detail pane (the main program's DateDetailView.TimeFrames) under
 * the names the 026 tables use.
 */
public class TimeUnit {

    public static final DateDetailView.TimeFrames DAY = DateDetailView.TimeFrames.DAY;
    public static final DateDetailView.TimeFrames WEEK = DateDetailView.TimeFrames.WEEK;
    public static final DateDetailView.TimeFrames MONTH = DateDetailView.TimeFrames.MONTH;
    public static final DateDetailView.TimeFrames QUARTER = DateDetailView.TimeFrames.QUARTER;
    public static final DateDetailView.TimeFrames YEAR = DateDetailView.TimeFrames.YEAR;

    private TimeUnit() {
    }
}
