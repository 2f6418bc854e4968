package com.brabeza.view;

import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.spv.gui.gantt.GanttChartScale;

/**
 * The time scale of a Gantt page's chart (the main program's {@link GanttChartScale}): the scale
 * type (0 week to 4 year), the first and last date shown and the position of each date.
 */
public class CalendarModel extends GanttChartScale {

    private TimeScale timeScale;

    public CalendarModel(int scaleType) {
        super(scaleType);
    }

    /** Fits the scale to the given date range and places the dates from its start. */
    @Override
    public void update(Date minDate, Date maxDate) {
        super.update(minDate, maxDate);
        Date start = startOfScale();
        if (start == null) {
            return;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        float dayWidth = getCurrentDayWidth(calendar);
        if (timeScale == null) {
            timeScale = new TimeScale(start, dayWidth);
        } else {
            timeScale.reset(start, dayWidth);
        }
    }

    /** Maps dates to x positions; null until the scale has a date range. */
    public TimeScale getTimeScale() {
        return timeScale;
    }

    public Date getStartDate() {
        return startOfScale();
    }

    public Date getEndDate() {
        return finishOfScale();
    }

    /** 0 week, 1 month, 2 month by week, 3 quarter, 4 year. */
    public int getScaleType() {
        return getScale();
    }

    /** Pixels per day in the scale at the given date. */
    public float getDayWidth(GregorianCalendar calendar) {
        return getCurrentDayWidth(calendar);
    }

    /** Width of the whole chart in pixels. */
    public int getChartWidth() {
        if (timeScale == null || getEndDate() == null) {
            return 0;
        }
        return (int) Math.ceil(timeScale.toPosition(getEndDate()));
    }
}
