package com.brabeza.ui;

import java.util.Date;

/**
 * The object the main window shows the date detail pane with (view 6): the day clicked and its
 * time scale.
 */
public class CalendarData extends CalendarSettings {

    public CalendarData(Date date, TimeUnit2 scale) {
        super(date, scale);
    }
}
