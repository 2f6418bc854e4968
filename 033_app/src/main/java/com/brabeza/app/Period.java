/*
 * Gives the date detail view's time frames names on the app side; each constant is the same enum
 * value, so == tests against DateDetailView.TimeFrames still match.
 */
package com.brabeza.app;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * The periods the date detail view shows: the main program's {@link DateDetailView.TimeFrames}.
 */
public class Period {

    public static final DateDetailView.TimeFrames DAY = DateDetailView.TimeFrames.DAY;
    public static final DateDetailView.TimeFrames WEEK = DateDetailView.TimeFrames.WEEK;
    public static final DateDetailView.TimeFrames MONTH = DateDetailView.TimeFrames.MONTH;
    public static final DateDetailView.TimeFrames QUARTER = DateDetailView.TimeFrames.QUARTER;
    public static final DateDetailView.TimeFrames YEAR = DateDetailView.TimeFrames.YEAR;

    /**
     * The class only holds constants, so it is not meant to be instantiated.
     */
    private Period() {
    }
}
