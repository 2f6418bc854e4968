package com.brabeza.ui;

import java.util.Date;

import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartScale;

/**
 * The time scale of the 016 chart panel, read from the main program's resource graph scale
 * ({@link ResourceGraphChartScale}): the end date drawn, the date-to-position scale and the
 * view mode (0 week, 1 month, 2 month by week, 3 quarter, 4 year).
 */
public class ChartSettings {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final ResourceGraphChartScale chartScale;

    /** The view mode of the scale as last read by {@link #getScale()}. */
    public int viewMode;

    public ChartSettings(ResourceGraphChartScale chartScale) {
        this.chartScale = chartScale;
        this.viewMode = chartScale.getScale();
    }

    /** The last date the chart draws. */
    public Date getDate() {
        return chartScale.getFinishOfScale();
    }

    /** The date-to-position scale, or null before the scale has been computed. */
    public TimeScale getScale() {
        viewMode = chartScale.getScale();
        PointConverter converter = chartScale.getPointConverter();
        Date start = chartScale.startOfScale();
        if (null == converter || null == start) {
            return null;
        }
        float dayWidth = converter.dateToPoint(new Date(start.getTime() + DAY_MS)) - converter.dateToPoint(start);
        return new TimeScale(start, dayWidth);
    }
}
