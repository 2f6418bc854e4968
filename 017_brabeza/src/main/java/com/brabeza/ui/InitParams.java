package com.brabeza.ui;

import java.util.Date;

/**
 * What the 017 date detail view is opened on: a date and the period around it.
 */
public class InitParams {

    public final Date date;
    public final Period period;

    public InitParams(Date date, Period period) {
        this.date = date;
        this.period = (null == period) ? Period.DAY : period;
    }

    public Date getDate() {
        return date;
    }

    public Period getPeriod() {
        return period;
    }
}
