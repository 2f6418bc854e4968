package com.brabeza.viewer;

import java.util.Date;

/**
 * What the date detail pane shows: the tasks starting, finishing or in progress in the period of
 * a date (0 the day, 1 the week, 2 the month, 3 the quarter, 4 the year).
 */
public class SpecRequest {

    private final Date date;
    private final int period;

    public SpecRequest(Date date, int period) {
        this.date = date;
        this.period = period;
    }

    public Date getDate() {
        return date;
    }

    public int getPeriod() {
        return period;
    }
}
