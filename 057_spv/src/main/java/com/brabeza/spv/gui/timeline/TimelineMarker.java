package com.brabeza.spv.gui.timeline;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date marker drawn along the timeline bar: its date, the format of its label and its
 * distance in pixels from the start of the bar.
 */
public class TimelineMarker {
    private final Date date;
    private final SimpleDateFormat format;
    private final float pixelOffset;

    public TimelineMarker(Date date, SimpleDateFormat format, float pixelOffset) {
        this.date = date;
        this.format = format;
        this.pixelOffset = pixelOffset;
    }

    public Date getDate() {
        return date;
    }

    public SimpleDateFormat getFormat() {
        return format;
    }

    public float getPixelOffset() {
        return pixelOffset;
    }
}
