package com.brabeza.view;

/**
 * The time scale of the resource graph page: the dates of the project placed on the chart at the
 * page's zoom level (0 week to 4 year).
 */
public class TimeModel extends CalendarModel {

    public TimeModel(int scaleType) {
        super(scaleType);
    }

    /** Places the dates of the project known to {@link TimeSource} at the given zoom level. */
    public void reset(int scaleType) {
        setScale(scaleType);
        if (TimeSource.getStartDate() != null && TimeSource.getEndDate() != null) {
            update(TimeSource.getStartDate(), TimeSource.getEndDate());
        }
    }
}
