package com.brabeza.portfolio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.Schedule;
import com.brabeza.WorkDay;

/**
 * The time of day the resource graph's bars stand at: the start of work on a Monday in the
 * schedule's calendar (8:00 without one). The graph's time scale starts at getStartDate.
 */
class TimeFormat
{
   private static Date startDate = null;
   private int hours = 8;
   private int minutes = 0;
   private int seconds = 0;

   TimeFormat()
   {
      com.brabeza.EntrySource source = SPVFrame.getEntrySource();
      if (source == null || source.getSchedules().isEmpty())
         return;
      Schedule schedule = source.getSchedules().getFirst();
      WorkDay monday = schedule.getWorkDay(Calendar.MONDAY);
      if (monday == null || monday.getFirstStart() == null)
         return;
      GregorianCalendar start = new GregorianCalendar();
      start.setTime(monday.getFirstStart());
      hours = start.get(Calendar.HOUR_OF_DAY);
      minutes = start.get(Calendar.MINUTE);
      seconds = start.get(Calendar.SECOND);
   }

   int getHours()
   {
      return hours;
   }

   int getMinutes()
   {
      return minutes;
   }

   int getSeconds()
   {
      return seconds;
   }

   /** Start of the resource graph's time scale; the schedule's start until it is set. */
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
