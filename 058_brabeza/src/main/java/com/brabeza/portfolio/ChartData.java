package com.brabeza.portfolio;

import java.util.Date;

/**
 * The time frame of the resource graph: its scale (0 days, 1 weeks, 2 months by week, 3 months,
 * 4 quarters), its time axis and its end date.
 */
class ChartData
{
   int scale = 0;
   private final DateRangeSelector range = new DateRangeSelector(0);

   /** Frames the dates, in the given scale. */
   void setRange(Date start, Date end, int newScale)
   {
      scale = newScale;
      range.setPeriod(newScale);
      range.setRange(start, end);
   }

   TimeAxis getTimeAxis()
   {
      return range.getAxis();
   }

   Date getEndDate()
   {
      return range.getEndDate();
   }
}
