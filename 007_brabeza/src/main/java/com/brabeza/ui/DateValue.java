package com.brabeza.ui;

import java.util.Date;

/**
 * What the date detail pane shows: a date and the span around it (day, week, month ...).
 */
public class DateValue {

    public final Date date;
    public final int scale;

    public DateValue(Date date, int scale) {
        this.date = date;
        this.scale = scale;
    }
}
