package com.brabeza.viewer;

import java.util.Date;

/**
 * The time axis of a chart: a start date and a width in pixels per day, turning dates into x
 * positions and back.
 */
public class TimeScale {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Date start;
    private final float pixelsPerDay;

    public TimeScale(Date start, float pixelsPerDay) {
        this.start = start;
        this.pixelsPerDay = pixelsPerDay;
    }

    public float positionOf(Date date) {
        return (date.getTime() - start.getTime()) * pixelsPerDay / DAY;
    }

    public float toPixels(Date date) {
        return positionOf(date);
    }

    public Date dateAt(float x) {
        return new Date(start.getTime() + (long) (x / pixelsPerDay * DAY));
    }
}
