package com.brabeza.spv;

import java.util.Date;

/**
 * A span of dates, as the date filter and the date detail view use it: the spv name of
 * {@link com.brabeza.spv.gui.toolbar.DateRange}, with its bounds also read as start and end.
 */
public class DateRange extends com.brabeza.spv.gui.toolbar.DateRange {

    public DateRange(Date from, Date to) {
        super(from, to);
    }

    public Date getStart() {
        return dateFrom();
    }

    public Date getEnd() {
        return dateTo();
    }
}
