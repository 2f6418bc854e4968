package com.brabeza.schedule;

import com.brabeza.gui.Period;
import java.util.Date;

/**
 * What the date detail pane shows: the date and the period around it.
 */
public class SessionConfig {

    public final Date date;
    public final Period period;

    public SessionConfig(Date date, Period period) {
        this.date = date;
        this.period = period;
    }
}
