package com.brabeza.portfolio;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the portfolio views: the start of a day or month and the quarter of a
 * month. state is the views' shared flow flag (0 in normal runs).
 */
class ControlFlags
{
   static int state;

   /**
    * Sets the calendar to midnight; with toMonthStart also to the first day of its month.
    */
   static void truncate(GregorianCalendar calendar, boolean toMonthStart)
   {
      if (toMonthStart)
         calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
   }

   /**
    * Quarter (1 to 4) of a Calendar.MONTH value (0 to 11).
    */
   static int quarterOf(int month)
   {
      return month / 3 + 1;
   }
}
