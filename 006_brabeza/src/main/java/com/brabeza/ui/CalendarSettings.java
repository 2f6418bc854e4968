package com.brabeza.ui;

import java.util.Date;

/**
 * What the date detail pane (CalendarPanel) shows: a day and the time scale around it.
 */
public class CalendarSettings {

    public Date date;
    public TimeUnit2 scale;

    public CalendarSettings(Date date, TimeUnit2 scale) {
        this.date = date;
        this.scale = scale;
    }
}
