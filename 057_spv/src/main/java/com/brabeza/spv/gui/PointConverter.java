/*
 * Converts between dates and horizontal pixel positions, measured from a start date at a given
 * width per day. update replaces both values in place so that the same converter can follow a
 * change of scale.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.gui.gantt.GanttChartScale;

import java.util.Date;

public class PointConverter {
    public static final int IS_EXACT_DATE = 0;
    public static final int IS_START_OF_SEGMENT = 1;
    public static final int IS_END_OF_SEGMENT = 2;

    private double dayWidth = 0d;
    private double lengthOfDayInMs = (double) 1000 * 60 * 60 * 24;
    private Date start = null;

    public PointConverter(Date start, float dayWidth) {
        this.dayWidth = dayWidth;
        this.start = start;
    }

    public void update(Date start, float dayWidth) {
        this.start = start;
        this.dayWidth = dayWidth;
    }

    public float dateToPoint(Date date) {
        return dateToPoint(date, IS_EXACT_DATE);
    }

    /**
     * Start and end segment types snap the date to the start or end of its day before converting;
     * any other type is treated as an exact date. With dayWidth 20, a date 1.5 days after start
     * maps to 30.
     */
    public float dateToPoint(Date date, int segmentType) {
        Date actualDate = date;
        switch (segmentType) {
            case IS_EXACT_DATE:
                // no changes
                break;
            case IS_START_OF_SEGMENT:
                actualDate = GanttChartScale.changeToStartOfDay(date);
                break;
            case IS_END_OF_SEGMENT:
                actualDate = GanttChartScale.changeToEndOfDay(date);
                break;
        }
        long diff = actualDate.getTime() - start.getTime();
        return (float) ((float) (diff / lengthOfDayInMs) * dayWidth);
    }

    public Date pointToDate(float point) {
        //one day has 86400000 millis
        long diff = start.getTime() + (long) ((point / dayWidth + 0.001) * lengthOfDayInMs);
        return new Date(diff);
    }
}
