package com.brabeza.schedule;

import java.util.Date;

/**
 * Told when the date range of the timeline changed.
 */
public interface DateListener {

    void onDatesChanged(Date startDate, Date endDate);
}
