package com.brabeza.chart;

import java.util.Date;

import com.brabeza.spv.gui.timeline.TimelineDateRangeListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;

/**
 * The date range of the timeline, as the chart version's header panel reads and sets it: the main
 * program's {@link TimelineStateManager}.
 */
public class DateRangeModel {

    /** Flow flag the header panel tests (0 in normal runs). */
    public static int flowFlag = 0;

    private static final DateRangeModel instance = new DateRangeModel();

    private DateRangeModel() {
    }

    public static DateRangeModel getInstance() {
        return instance;
    }

    /** The listener is told each new range. */
    public void addListener(final DateRangeListener listener) {
        TimelineStateManager.getInstance().addTimelineDateRangeListener(new TimelineDateRangeListener() {
            public void dateRangeChanged(Date start, Date end) {
                listener.setDates(start, end);
            }
        });
    }

    /** Sets the range and tells the listeners; with persist the range is stored with the file. */
    public void setRange(Date start, Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }
}
