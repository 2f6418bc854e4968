/*
 * Maps dates to horizontal coordinates and back on a linear scale: a coordinate is the number of
 * millisPerUnit intervals between origin and the date, times scale, and toDate inverts that.
 * configure replaces origin and scale, and origin must be non-null before either conversion runs.
 */
package com.brabeza.schedule;

import java.util.Date;

public class DateScale {
    private double scale = 0.0D;
    /**
     * 0x5265c00 is 86,400,000, the milliseconds in one day, so one unit is a day.
     */
    private double millisPerUnit = 0x5265c00L;
    private Date origin = null;

    public DateScale(Date origin, float scale) {
        this.scale = scale;
        this.origin = origin;
    }

    public void configure(Date origin, float scale) {
        this.origin = origin;
        this.scale = scale;
    }

    public float toCoordinate(Date d) {
        return toCoordinate(d, 0);
    }

    public float toCoordinate(Date d, int roundNearest) {
        Date actualDate;
        // Mode 2 snaps the date to its end of day, mode 1 to its start of day (end of day when
        // Flags.enabled), and any other value uses the date unchanged.
        switch (roundNearest) {
            case 2:
                actualDate = TimelineRange.endOfDay(d);
                break;
            case 1:
                actualDate = TimelineRange.startOfDay(d);
                if (Flags.enabled)
                    actualDate = TimelineRange.endOfDay(d);
                break;
            default:
                actualDate = d;
                break;
        }
        // With scale 20, a date 36 hours after origin gives 1.5 units and coordinate 30.
        float daysBetween = (float) ((actualDate.getTime() -
                origin.getTime()) / millisPerUnit);
        return (float) (daysBetween * scale);
    }

    public Date toDate(float x) {
        // Adds 0.001 unit (86.4 seconds at one day per unit) before converting; x 30 at scale 20
        // gives 1.501 units past origin.
        double xpos = ((double) x / scale) + 0.001D;
        long time = origin.getTime() + (long) (xpos * millisPerUnit);
        return new Date(time);
    }
}
