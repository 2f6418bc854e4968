package com.brabeza.portfolio;

import java.util.Date;

/**
 * The time scale of the task usage view: where it starts.
 */
class TimelineView
{
   private static Date startDate = null;

   private TimelineView()
   {
   }

   /** Start of the view's time scale; the schedule's start until it is set. */
   static Date getStartDate()
   {
      if (startDate == null && SPVFrame.getEntrySource() != null)
         return SPVFrame.getEntrySource().getStartDate();
      return startDate;
   }

   static void setStartDate(Date date)
   {
      startDate = date;
   }
}
