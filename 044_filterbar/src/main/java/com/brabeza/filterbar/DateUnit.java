package com.brabeza.filterbar;

/**
 * The period of a date detail view, as the main program's DateDetailView.TimeFrames.
 */
public enum DateUnit {
    DAY,
    WEEK,
    MONTH,
    QUARTER,
    YEAR
}
