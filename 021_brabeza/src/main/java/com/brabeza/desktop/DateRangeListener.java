package com.brabeza.desktop;

import java.util.Date;

/**
 * Told when the timeline's date range changes (as the main program's TimelineDateRangeListener).
 */
public interface DateRangeListener {

    void setDates(Date startDate, Date endDate);
}
