package com.brabeza.gui;

import java.util.Date;

/**
 * Where the 001 version's usage chart ({@link TimelinePanel}) takes its time axis from: the scale
 * of the chart, the last date shown and the unit of its ticks (0 days, 3 weeks, 4 months).
 */
public abstract class TimelineSource {

    /** The unit of the chart's ticks. */
    public int unit = 0;

    /** The last date the chart shows. */
    public abstract Date getEndDate();

    /** The scale that turns dates into x positions. */
    public abstract TimeScale getTimeScale();
}
