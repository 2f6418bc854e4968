package com.brabeza.portfolio;

import java.util.Date;

/**
 * Told when the date range the timeline shows changes (EventHub).
 */
interface ScaleListener
{
   void setDateRange(Date startDate, Date endDate);
}
