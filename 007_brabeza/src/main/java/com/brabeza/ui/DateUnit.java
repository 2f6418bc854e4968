package com.brabeza.ui;

/**
 * The spans the date detail pane can show around a date.
 */
public class DateUnit {

    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int QUARTER = 3;
    public static final int YEAR = 4;

    private DateUnit() {
    }
}
