package com.brabeza.view;

import java.util.Date;

import com.brabeza.spv.gui.PointConverter;

/**
 * Maps dates to x positions of a chart and back, from a start date and a width per day: the main
 * program's {@link PointConverter} under the names the 026 charts call.
 */
public class TimeScale extends PointConverter {

    public TimeScale(Date start, float dayWidth) {
        super(start, dayWidth);
    }

    public void reset(Date start, float dayWidth) {
        update(start, dayWidth);
    }

    public float getX(Date date) {
        return dateToPoint(date);
    }

    public float toPosition(Date date) {
        return dateToPoint(date);
    }

    public Date getDate(float position) {
        return pointToDate(position);
    }

    public Date toDate(float position) {
        return pointToDate(position);
    }
}
