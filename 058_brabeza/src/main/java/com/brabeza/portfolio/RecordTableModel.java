package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Allocation;
import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;

/**
 * The task side of the task usage view: the tasks of the schedule, each followed by its
 * assignments, with their id, name and work. fallThrough is the view's flow flag (false in normal
 * runs).
 */
class RecordTableModel extends AbstractTableModel
{
   static boolean fallThrough;

   private final ArrayList<Object> rows = new ArrayList<Object>();

   /** Reads the schedule; a filter, when given, holds the unique ids of the tasks to show. */
   void load(EntrySource source, Vector<Integer> filter)
   {
      rows.clear();
      for (CalendarEntry entry : source.getEntries())
      {
         if (filter != null && !filter.contains(entry.getId()))
            continue;
         rows.add(entry);
         rows.addAll(entry.getAllocations());
      }
      fireTableDataChanged();
   }

   Object getRowObject(int row)
   {
      return rows.get(row);
   }

   public int getRowCount()
   {
      return rows.size();
   }

   public int getColumnCount()
   {
      return 3;
   }

   @Override
   public String getColumnName(int column)
   {
      return ColumnSpec.HEADERS[column];
   }

   public Object getValueAt(int row, int column)
   {
      Object item = rows.get(row);
      if (item instanceof Allocation)
      {
         Allocation allocation = (Allocation) item;
         switch (column)
         {
            case 0:
               return "";
            case 1:
               return allocation.getResource() == null ? "" : "   " + allocation.getResource().getName();
            default:
               return allocation.getDescription();
         }
      }
      CalendarEntry entry = (CalendarEntry) item;
      switch (column)
      {
         case 0:
            return entry.get(0);
         case 1:
            return entry.getName();
         default:
            Object work = entry.get(185);
            return (work == null) ? "" : work.toString();
      }
   }
}
