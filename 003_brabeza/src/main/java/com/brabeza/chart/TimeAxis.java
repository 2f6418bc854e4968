package com.brabeza.chart;

import java.util.Date;

import com.brabeza.spv.gui.PointConverter;

/**
 * Converts dates to horizontal positions of the chart version's chart, from a start date and a
 * width per day: the main program's {@link PointConverter}.
 */
public class TimeAxis extends PointConverter {

    public TimeAxis(Date start, float dayWidth) {
        super(start, dayWidth);
    }

    public float toX(Date date) {
        return dateToPoint(date);
    }
}
