package com.brabeza.spv.gui.timeline;

import java.util.Date;

/**
 * Implemented by components that react to a new date range of the timeline.
 */
public interface TimelineDateRangeListener {
    public void dateRangeChanged(Date startDate, Date endDate);
}
