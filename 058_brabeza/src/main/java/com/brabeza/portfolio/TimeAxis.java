package com.brabeza.portfolio;

import java.util.Date;

/**
 * A time scale: the x position of a date from a start date at a number of pixels per day.
 */
class TimeAxis
{
   private static final float DAY = 86400000f;
   private Date start;
   private float pixelsPerDay;

   TimeAxis(Date start, float pixelsPerDay)
   {
      reset(start, pixelsPerDay);
   }

   void reset(Date newStart, float newPixelsPerDay)
   {
      start = newStart;
      pixelsPerDay = newPixelsPerDay;
   }

   Date getStart()
   {
      return start;
   }

   /** Position of the date on the scale. */
   float toPosition(Date date)
   {
      return (date.getTime() - start.getTime()) / DAY * pixelsPerDay;
   }

   /** X coordinate of the date. */
   float toX(Date date)
   {
      return toPosition(date);
   }

   /** The date at a position of the scale. */
   Date toDate(float position)
   {
      return new Date(start.getTime() + (long) (position / pixelsPerDay * DAY));
   }
}
