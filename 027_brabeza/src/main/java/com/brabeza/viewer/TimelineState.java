package com.brabeza.viewer;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The time axis of a Gantt chart at its zoom mode (0 days ... 4 years): the scale, the end of the
 * chart, and the width of one day.
 */
public class TimelineState {

    private static final float[] DAY_WIDTH = {20.0f, 5.0f, 1.5f, 0.5f, 0.15f};

    private final int mode;
    private final TimeScale scale;
    private final Date end;

    public TimelineState(int mode, Date start, Date end) {
        this.mode = Math.max(0, Math.min(mode, DAY_WIDTH.length - 1));
        this.scale = new TimeScale(start, DAY_WIDTH[this.mode]);
        this.end = end;
    }

    public TimeScale getScale() {
        return scale;
    }

    public Date getEnd() {
        return end;
    }

    public int getMode() {
        return mode;
    }

    /** The width of the day the calendar is set to. */
    public float stepFor(GregorianCalendar day) {
        return DAY_WIDTH[mode];
    }
}
