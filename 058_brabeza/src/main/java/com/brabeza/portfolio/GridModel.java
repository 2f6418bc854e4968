package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Allocation;
import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;

/**
 * The time-phased side of the task usage view: for each row of the task table (a task or an
 * assignment), the hours worked in each time slot of the zoom level.
 */
class GridModel extends AbstractTableModel
{
   private final ArrayList<Object> rows = new ArrayList<Object>();
   private ArrayList<Long> slots = new ArrayList<Long>();
   private MapArray values = new MapArray(this, 0);
   private EntrySource source = null;
   private int level = 0;

   /** Reads the tasks and their assignments of the schedule. */
   void load(EntrySource newSource)
   {
      source = newSource;
      rows.clear();
      for (CalendarEntry entry : source.getEntries())
      {
         rows.add(entry);
         rows.addAll(entry.getAllocations());
      }
      compute();
   }

   void clear()
   {
      rows.clear();
      slots.clear();
      values = new MapArray(this, 0);
      fireTableStructureChanged();
   }

   void setLevel(int newLevel)
   {
      level = newLevel;
      compute();
   }

   private void compute()
   {
      slots = slotsOf(source, level);
      values = new MapArray(this, rows.size());
      for (int i = 0; i < rows.size(); i++)
      {
         Object row = rows.get(i);
         HashMap<String, Duration> hours = (row instanceof Allocation)
               ? ResultCache.getPeriodValues((Allocation) row, level)
               : ResultCache.getValuesByUnit((CalendarEntry) row, level);
         HashMap<String, UsageHours> cells = new HashMap<String, UsageHours>();
         if (hours != null)
            for (String key : hours.keySet())
               cells.put(key, new UsageHours(hours.get(key).getValue()));
         values.setMap(i, cells);
      }
      fireTableStructureChanged();
   }

   long getSlotStart(int column)
   {
      return slots.get(column).longValue();
   }

   public int getRowCount()
   {
      return rows.size();
   }

   public int getColumnCount()
   {
      return slots.size();
   }

   @Override
   public String getColumnName(int column)
   {
      return DateFormats.formatDayMonth(new java.util.Date(getSlotStart(column)));
   }

   public Object getValueAt(int row, int column)
   {
      HashMap<String, UsageHours> cells = values.getMap(row);
      UsageHours cell = (cells == null) ? null : cells.get(Long.toString(getSlotStart(column)));
      return (cell == null) ? "" : cell;
   }

   /**
    * The time slots for a zoom level (0 days, 1 three days, 2 weeks, 3 and 4 months), from the
    * schedule's start to its finish: the start of each slot in milliseconds, the keys of
    * ResultCache's values.
    */
   static ArrayList<Long> slotsOf(EntrySource source, int level)
   {
      ArrayList<Long> slots = new ArrayList<Long>();
      if (source == null || source.getStartDate() == null || source.getEndDate() == null)
         return slots;
      GregorianCalendar slot = new GregorianCalendar();
      slot.setTime(source.getStartDate());
      ControlFlags.truncate(slot, level >= 3);
      Date end = source.getEndDate();
      while (slot.getTime().before(end))
      {
         slots.add(Long.valueOf(slot.getTimeInMillis()));
         switch (level)
         {
            case 1:
               slot.add(Calendar.DAY_OF_MONTH, 3);
               break;
            case 2:
               slot.add(Calendar.DAY_OF_MONTH, 7);
               break;
            case 3:
            case 4:
               slot.add(Calendar.MONTH, 1);
               break;
            default:
               slot.add(Calendar.DAY_OF_MONTH, 1);
         }
      }
      return slots;
   }
}
