package com.brabeza.ui;

import java.util.Date;

/**
 * Converts between dates and horizontal positions of a chart (see TimeScale), and can be set to
 * another start date and day width.
 */
public class DateScale {

    private TimeScale scale;

    public DateScale(Date start, float dayWidth) {
        scale = new TimeScale(start, dayWidth);
    }

    public void reset(Date start, float dayWidth) {
        scale = new TimeScale(start, dayWidth);
    }

    public float toPosition(Date date) {
        return scale.positionOf(date);
    }

    public Date toDate(float position) {
        return scale.dateAt(position);
    }
}
