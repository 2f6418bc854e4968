package com.brabeza.ui;

import java.util.Date;

/**
 * A date and the span around it that the 022 date detail pane ({@link TimelinePanel2}) shows: the
 * 007 pane's {@link DateValue} under the 022 name; the span is one of {@link DateUnit}'s values.
 */
public class DateSpan extends DateValue {

    public DateSpan(Date date, int scale) {
        super(date, scale);
    }
}
