package com.brabeza.ui;

import java.util.Date;

/**
 * The time scale of the chart beside a 007 task table (the main program's GanttChartScale): the
 * dates it spans and its zoom (0 the closest, 4 the farthest), converting between dates and
 * horizontal positions.
 */
public class DateFilter {

    /** Width of a day in pixels at each zoom. */
    private static final double[] DAY_WIDTHS = { 24.0, 12.0, 4.0, 1.5, 0.5 };
    private static final long DAY = 24L * 60L * 60L * 1000L;

    private int mode;
    private Date start = new Date();
    private Date end = new Date();

    public DateFilter(int mode) {
        setMode(mode);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = Math.max(0, Math.min(DAY_WIDTHS.length - 1, mode));
    }

    /** Zooms out one step. */
    public void pause() {
        setMode(mode + 1);
    }

    /** Zooms in one step. */
    public void resume() {
        setMode(mode - 1);
    }

    /** The chart spans the given dates, with a week of margin on either side. */
    public void setRange(Date first, Date last) {
        if (first != null) {
            start = new Date(first.getTime() - 7 * DAY);
        }
        if (last != null) {
            end = new Date(last.getTime() + 7 * DAY);
        }
        if (end.before(start)) {
            end = new Date(start.getTime() + 14 * DAY);
        }
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public double getDayWidth() {
        return DAY_WIDTHS[mode];
    }

    /** The position of the date, from the start of the chart. */
    public int toX(Date date) {
        return (int) Math.round((date.getTime() - start.getTime()) / (double) DAY * getDayWidth());
    }

    /** The date at the position. */
    public Date toDate(int x) {
        return new Date(start.getTime() + (long) (x / getDayWidth() * DAY));
    }

    /** The width of the whole chart. */
    public int getWidth() {
        return Math.max(1, toX(end));
    }
}
