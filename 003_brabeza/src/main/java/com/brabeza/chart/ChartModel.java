package com.brabeza.chart;

import java.util.Date;

import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartScale;

/**
 * The time scale of the chart version's chart, read from the main program's resource graph scale
 * ({@link ResourceGraphChartScale}): the end date drawn, the date-to-position axis and the view
 * mode (0 week, 1 month, 2 month by week, 3 quarter, 4 year).
 */
public class ChartModel {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final ResourceGraphChartScale chartScale;

    /** The view mode of the scale as last read by {@link #getAxis()}. */
    public int mode;

    public ChartModel(ResourceGraphChartScale chartScale) {
        this.chartScale = chartScale;
        this.mode = chartScale.getScale();
    }

    /** The last date the chart draws. */
    public Date getDate() {
        return chartScale.getFinishOfScale();
    }

    /** The date-to-position axis, or null before the scale has been computed. */
    public TimeAxis getAxis() {
        mode = chartScale.getScale();
        PointConverter converter = chartScale.getPointConverter();
        Date start = chartScale.startOfScale();
        if (null == converter || null == start) {
            return null;
        }
        float dayWidth = converter.dateToPoint(new Date(start.getTime() + DAY_MS)) - converter.dateToPoint(start);
        return new TimeAxis(start, dayWidth);
    }
}
