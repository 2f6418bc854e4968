package com.brabeza.portfolio;

import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;

/**
 * The rows of a result table: the tasks of the open schedule, each with its values by SteelJ
 * column id and whether it matches the marking of the filter bar.
 */
class ResultTableModel extends AbstractTableModel
{
   private LinkedList<CalendarEntry> entries = null;
   private final HashMap<Integer, Boolean> matches = new HashMap<Integer, Boolean>();

   private LinkedList<CalendarEntry> entries()
   {
      if (entries == null)
      {
         EntrySource source = SPVFrame.getEntrySource();
         entries = (source == null) ? new LinkedList<CalendarEntry>() : source.getEntries();
      }
      return entries;
   }

   /** Reads the tasks again and forgets the matches. */
   void clearCache()
   {
      entries = null;
      matches.clear();
      fireTableDataChanged();
   }

   int getEntryCount()
   {
      return entries().size();
   }

   CalendarEntry getEntry(int row)
   {
      return entries().get(row);
   }

   /** Whether the row is the project's own summary (id 0), which no marking applies to. */
   boolean isExcluded(int row)
   {
      Object id = getEntry(row).get(0);
      return (id instanceof Integer) && ((Integer) id).intValue() == 0;
   }

   void setRowMatch(Integer entryId, Boolean match)
   {
      matches.put(entryId, match);
      fireTableDataChanged();
   }

   /** Whether the row is marked; rows not yet tested are not. */
   boolean isMatch(int row)
   {
      return Boolean.TRUE.equals(matches.get(getEntry(row).getId()));
   }

   public int getRowCount()
   {
      return getEntryCount();
   }

   /** Every SteelJ column; the table shows some of them. */
   public int getColumnCount()
   {
      return com.brabeza.steelj.SteelJColumn.COLUMN_COUNT;
   }

   public Object getValueAt(int row, int column)
   {
      return getEntry(row).get(column);
   }
}
