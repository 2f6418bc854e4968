package com.brabeza.printpreview;

import java.util.Date;

/**
 * Told when the timeline's date range changes (as the main program's TimelineDateRangeListener).
 */
public interface PrintSettingsListener {

    void setDates(Date startDate, Date endDate);
}
