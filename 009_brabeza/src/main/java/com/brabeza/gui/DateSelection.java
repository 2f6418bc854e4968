package com.brabeza.gui;

import java.util.Date;

/**
 * The day the date detail pane shows and the time frame around it (as the program's
 * DateDetailView.DateAndTimeFrame).
 */
public class DateSelection {

    public final Date date;
    public final Period period;

    public DateSelection(Date date, Period period) {
        this.date = date;
        this.period = period;
    }
}
