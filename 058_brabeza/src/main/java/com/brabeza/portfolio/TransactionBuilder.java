package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.CalendarEntry;
import com.brabeza.Quantity;
import com.brabeza.spv.updatempp.TaskUpdate;
import com.brabeza.steelj.SteelJFile;

/**
 * The progress update of a task that the task update form sends by mail: the main program's
 * TaskUpdate, filled under the names of the form. Planned: start date, duration or end date; in
 * progress: actual start (reference date), percent complete (amount) or remaining duration
 * (interval); completed: actual start, actual finish (target date) or actual duration (offset).
 */
class TransactionBuilder extends TaskUpdate
{
   /**
    * TaskUpdate reads the open schedule from the main program's window; the portfolio window
    * hands it its own when it opens one.
    */
   static void useSchedule(SteelJFile schedule)
   {
      ScheduleHolder.use(schedule);
   }

   private static class ScheduleHolder extends com.brabeza.spv.SPVFrame
   {
      static void use(SteelJFile schedule)
      {
         steeljFile = schedule;
      }
   }

   void setEntry(CalendarEntry entry)
   {
      setTask(entry.getTask());
   }

   void setNote(String text)
   {
      setComments(text);
   }

   void setStartDate(Date date)
   {
      setPlannedStart(date);
   }

   void setDuration(Quantity duration)
   {
      setPlannedDurationWork(duration);
   }

   void setEndDate(Date date)
   {
      setPlannedFinish(date);
   }

   void setReferenceDate(Date date)
   {
      setActualStart(date);
   }

   void setAmount(int percent)
   {
      setPercentage(percent);
   }

   void setInterval(Quantity remaining)
   {
      setRemainingDurationWork(remaining);
   }

   void setTargetDate(Date date)
   {
      setActualFinish(date);
   }

   void setOffset(Quantity actual)
   {
      setActualDurationWork(actual);
   }

   /** Validates the update and sends it; the messages of what failed, empty when it was sent. */
   ArrayList<String> apply(CalendarEntry entry)
   {
      return update(entry.getTask());
   }

   /** A line naming the update. */
   String getSummary()
   {
      return toString();
   }
}
