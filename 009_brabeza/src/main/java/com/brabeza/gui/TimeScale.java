/*
 * Maps dates to positions on an axis and back again. A position is the number of days since origin
 * times scale, optionally after TimelineModel aligns the date.
 */
package com.brabeza.gui;

import java.util.Date;

public class TimeScale {
    private double scale = 0.0D;
    /**
     * Milliseconds in one day, 86,400,000.
     */
    private double millisPerDay = 8.64E7D;
    private Date origin = null;

    public TimeScale(Date start, float factor) {
        this.scale = factor;
        this.origin = start;
    }

    public void setOriginAndScale(Date o, float s) {
        this.origin = o;
        this.scale = s;
    }

    public float toPosition(Date date) {
        return toPositionAligned(date, 0);
    }

    /**
     * cs 0 uses the date as given, 1 uses alignStart unless FormatSpec.counter is nonzero (then
     * alignEnd), 2 uses alignEnd, and any other value acts like 0. For example, a date 36 hours
     * after origin with scale 20 is 1.5 days, which gives position 30.
     */
    public float toPositionAligned(Date date, int cs) {
        Date alignedDate = date;
        switch (cs) {
            case 0:
                alignedDate = date;
                break;
            case 1:
                alignedDate = TimelineModel.alignStart(date);
                if (FormatSpec.counter != 0)
                    alignedDate = TimelineModel.alignEnd(date);
                break;
            case 2:
                alignedDate = TimelineModel.alignEnd(date);
                break;
        }
        double days = (alignedDate.getTime() - this.origin.getTime()) / this.millisPerDay;
        return (float) ((float) days * this.scale);
    }

    public Date toDate(float position) {
        long ts = this.origin.getTime();
        double days = (position / this.scale);
        // Adds 0.001 day (86.4 seconds) so that float rounding does not land just before the
        // intended moment: position 30 at scale 20 becomes 1.501 days, or origin plus 129,686,400
        // ms. scale must be nonzero.
        days += 0.001D;
        ts = ts + (long) (days * this.millisPerDay);
        return new Date(ts);
    }
}
