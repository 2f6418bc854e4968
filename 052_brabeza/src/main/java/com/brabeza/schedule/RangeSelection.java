package com.brabeza.schedule;

import com.brabeza.gui.Period;
import java.util.Date;

/**
 * A date chosen in a view, to be shown in the date detail pane: a {@link SessionConfig}.
 */
public class RangeSelection extends SessionConfig {

    public RangeSelection(Date date, Period period) {
        super(date, period);
    }
}
