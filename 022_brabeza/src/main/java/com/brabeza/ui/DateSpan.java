package com.brabeza.ui;

import java.util.Date;

import com.brabeza.spv.gui.datedetail.DateDetailView.TimeFrames;

/**
 * A date and the span around it that the 022 date detail pane ({@link TimelinePanel2}) shows: the
 * 007 pane's {@link DateValue} under the 022 name; the span is one of {@link DateUnit}'s values.
 */
public class DateSpan extends DateValue {

    /** The span as the time frame of the main program's date detail view (DAY ... YEAR, as {@link DateUnit}). */
    public final TimeFrames granularity;

    public DateSpan(Date date, int scale) {
        super(date, scale);
        TimeFrames[] frames = TimeFrames.values();
        granularity = frames[Math.max(0, Math.min(frames.length - 1, scale))];
    }
}
