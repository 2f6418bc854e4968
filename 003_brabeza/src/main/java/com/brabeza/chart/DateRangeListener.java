package com.brabeza.chart;

import java.util.Date;

/**
 * Told the new date range of the timeline ({@link DateRangeModel}).
 */
public interface DateRangeListener {

    void setDates(Date start, Date end);
}
