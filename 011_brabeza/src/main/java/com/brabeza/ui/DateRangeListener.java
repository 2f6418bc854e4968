package com.brabeza.ui;

import java.util.Date;

import com.brabeza.spv.gui.timeline.TimelineDateRangeListener;

/**
 * Told when the date range of the timeline changes (the main program's
 * {@link TimelineDateRangeListener}), under the name the 011 panels implement.
 */
public interface DateRangeListener extends TimelineDateRangeListener {

    void setDates(Date start, Date end);

    @Override
    default void dateRangeChanged(Date start, Date end) {
        setDates(start, end);
    }
}
