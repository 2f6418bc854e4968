package com.brabeza.spv;

import java.util.Date;

import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartScale;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The time scale of the 059 version's resource graph pane ({@link TimelinePanel}), read from the
 * scale of the main program's resource graph view ({@link ResourceGraphChartScale}): the last date
 * drawn, the date-to-position scale and the zoom mode (0 week, 1 month, 2 month by week,
 * 3 quarter, 4 year).
 */
public class Series {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final ResourceGraphView view;

    /** The zoom mode of the scale as last read by {@link #getTimeScale()}. */
    public int scaleMode;

    public Series(ResourceGraphView view) {
        this.view = view;
    }

    /** The last date the pane draws, or null before the view is initialized. */
    public Date getEndDate() {
        ResourceGraphChartScale chartScale = view.getResourceGraphChartScale();
        return null == chartScale ? null : chartScale.getFinishOfScale();
    }

    /** The date-to-position scale, or null before the scale has been computed. */
    public TimeScale getTimeScale() {
        ResourceGraphChartScale chartScale = view.getResourceGraphChartScale();
        if (null == chartScale) {
            return null;
        }
        scaleMode = chartScale.getScale();
        PointConverter converter = chartScale.getPointConverter();
        Date start = chartScale.startOfScale();
        if (null == converter || null == start) {
            return null;
        }
        float dayWidth = converter.dateToPoint(new Date(start.getTime() + DAY_MS)) - converter.dateToPoint(start);
        return new TimeScale(start, dayWidth);
    }
}
