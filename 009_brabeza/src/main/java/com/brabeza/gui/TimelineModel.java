package com.brabeza.gui;

import java.util.Calendar;
import java.util.Date;

/**
 * The time scale of a task grid's chart: the dates it spans and its zoom level (0 the widest days,
 * 4 the narrowest), which gives the width of a day.
 */
public class TimelineModel {

    /** Width of one day in pixels at each zoom level. */
    private static final float[] DAY_WIDTHS = { 24.0f, 8.0f, 4.0f, 1.5f, 0.5f };

    private int index;
    private Date start = new Date();
    private Date end = new Date();

    public TimelineModel(int index) {
        setIndex(index);
    }

    /** The first and last day the chart shows. */
    public void setRange(Date from, Date to) {
        if (null != from) {
            start = alignStart(from);
        }
        if (null != to) {
            end = alignEnd(to);
        }
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = Math.max(0, Math.min(DAY_WIDTHS.length - 1, value));
    }

    /** One zoom step in: wider days. */
    public void resetStart() {
        setIndex(index - 1);
    }

    /** One zoom step out: narrower days. */
    public void resetEnd() {
        setIndex(index + 1);
    }

    /** Pixels per day at the present zoom level. */
    public float getDayWidth() {
        return DAY_WIDTHS[index];
    }

    /** The scale that turns dates into positions on the chart. */
    public TimeScale getScale() {
        return new TimeScale(start, getDayWidth());
    }

    /** Width of the chart in pixels. */
    public int getWidth() {
        return (int) getScale().toPosition(end) + 1;
    }

    /** The start of the day of the date. */
    public static Date alignStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The end of the day of the date. */
    public static Date alignEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(alignStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
