package com.brabeza.details;

import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.spv.gui.gantt.GanttChartScale;
import com.brabeza.ui.TimeScale;

/**
 * The time scale of the details version's Gantt chart: the filter version's
 * {@link com.brabeza.filter.Timeline} (the main program's GanttChartScale) under the names the
 * chart calls.
 */
public class Timeline extends com.brabeza.filter.Timeline {

    public Timeline(GanttChartScale chartScale) {
        super(chartScale);
    }

    /** The converter between dates and positions, or null before the scale has dates. */
    public TimeScale getTimeScale() {
        return getScale();
    }

    /** The interval of the grid: GanttChartScale.SCALE_WEEK ... SCALE_YEAR. */
    public int getGridMode() {
        return getInterval();
    }

    public Date getFinishDate() {
        return getEndDate();
    }

    /** The width of the day of the calendar at this scale. */
    public float getUnitWidth(GregorianCalendar calendar) {
        return dayWidth(calendar);
    }
}
