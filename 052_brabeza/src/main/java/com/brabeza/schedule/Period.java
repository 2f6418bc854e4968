package com.brabeza.schedule;

/**
 * The period around a date the date detail pane lists tasks for.
 */
public enum Period {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
