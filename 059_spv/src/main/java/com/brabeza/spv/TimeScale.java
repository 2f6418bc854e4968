package com.brabeza.spv;

import java.util.Date;

import com.brabeza.chart.TimeAxis;

/**
 * Converts dates to horizontal positions of the 059 version's resource graph pane
 * ({@link TimelinePanel}), from a start date and a width per day: {@link TimeAxis}, the main
 * program's PointConverter with toX.
 */
public class TimeScale extends TimeAxis {

    public TimeScale(Date start, float dayWidth) {
        super(start, dayWidth);
    }
}
