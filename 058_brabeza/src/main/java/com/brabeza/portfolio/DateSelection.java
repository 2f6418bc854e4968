package com.brabeza.portfolio;

import java.util.Date;

/**
 * A date and the span around it that the date view shows.
 */
class DateSelection
{
   private final Date date;
   private final ViewMode mode;

   DateSelection(Date date, ViewMode mode)
   {
      this.date = date;
      this.mode = mode;
   }

   Date getDate()
   {
      return date;
   }

   ViewMode getMode()
   {
      return mode;
   }
}
