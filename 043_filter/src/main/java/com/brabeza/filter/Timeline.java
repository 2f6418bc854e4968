package com.brabeza.filter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.spv.gui.gantt.GanttChartScale;
import com.brabeza.ui.TimeScale;

/**
 * The time scale of the filter version's timeline panel: the main program's
 * {@link GanttChartScale} (interval, end of the scale, width of a day) with its date-to-position
 * converter as a {@link TimeScale}.
 */
public class Timeline {

    private final GanttChartScale chartScale;

    public Timeline(GanttChartScale chartScale) {
        this.chartScale = chartScale;
    }

    /** The converter between dates and positions, or null before the scale has dates. */
    public TimeScale getScale() {
        Date start = chartScale.startOfScale();
        return (null == start) ? null : new TimeScale(start, chartScale.dayWidth);
    }

    /** The interval of the grid: GanttChartScale.SCALE_WEEK ... SCALE_YEAR. */
    public int getInterval() {
        return chartScale.getScale();
    }

    public Date getEndDate() {
        return chartScale.getFinishOfScale();
    }

    /** The width of the day of the calendar at this scale. */
    public float dayWidth(Calendar calendar) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTimeInMillis(calendar.getTimeInMillis());
        return chartScale.getCurrentDayWidth(day);
    }
}
