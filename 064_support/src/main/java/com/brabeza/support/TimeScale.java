package com.brabeza.support;

import java.util.Date;

import com.brabeza.schedule.DateScale;

/**
 * The scale of the support version's timeline: positions of dates from an origin at a number of
 * units per day (the schedule version's {@link DateScale}).
 */
public class TimeScale extends DateScale {

    public TimeScale(Date origin, float scale) {
        super(origin, scale);
    }

    /** Starts the scale again at the origin with the scale. */
    public void reset(Date origin, float scale) {
        configure(origin, scale);
    }

    /** The position of the date. */
    public float toPosition(Date date) {
        return toCoordinate(date);
    }
}
