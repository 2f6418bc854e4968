package com.brabeza.ui;

import com.brabeza.spv.gui.PointConverter;

import java.util.Date;

/**
 * Converts between dates and horizontal positions of a time-scaled chart, from a start date and a
 * width per day: {@link PointConverter} under the names the ui charts call.
 */
public class TimeScale extends PointConverter {

    public TimeScale(Date start, float dayWidth) {
        super(start, dayWidth);
    }

    public float positionOf(Date date) {
        return dateToPoint(date);
    }

    public float toX(Date date) {
        return dateToPoint(date);
    }

    public float toPixels(Date date) {
        return dateToPoint(date);
    }

    public Date dateAt(float position) {
        return pointToDate(position);
    }

    public Date toDate(float position) {
        return pointToDate(position);
    }
}
