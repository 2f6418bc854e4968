package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Allocation;
import com.brabeza.Owner2;

/**
 * The time-phased side of the resource usage view: for each row of the resource table (a
 * resource or one of its assignments), the hours worked in each time slot of the view's zoom
 * level. Resource rows are marked.
 */
class SideTableModel extends AbstractTableModel
{
   /** The marked rows of the table. */
   class RowMarkers
   {
      /** The resource of a resource row; null for an assignment row. */
      Owner2 markerAt(int row)
      {
         Object item = context.getRowObject(row);
         return (item instanceof Owner2) ? (Owner2) item : null;
      }
   }

   private final PortfolioTableModel context;
   private final RowMarkers markers = new RowMarkers();
   private ArrayList<Long> slots = new ArrayList<Long>();
   private int level = 0;

   SideTableModel(PortfolioTableModel context)
   {
      this.context = context;
   }

   /** Rebuilds the time slots for the zoom level. */
   void rebuild(int newLevel)
   {
      level = newLevel;
      slots = GridModel.slotsOf(SPVFrame.getEntrySource(), level);
      fireTableStructureChanged();
   }

   RowMarkers getRowMarkers()
   {
      return markers;
   }

   /** 0 when the slots are days. */
   int getViewMode()
   {
      return level;
   }

   /** The column of a time slot. */
   GridRow getColumnItem(int column)
   {
      String start = Long.toString(slots.get(column).longValue());
      return new GridRow(start, column, start);
   }

   GridRow getColumnRow(int column)
   {
      return getColumnItem(column);
   }

   public int getRowCount()
   {
      return context.getRowCount();
   }

   public int getColumnCount()
   {
      return slots.size();
   }

   public Object getValueAt(int row, int column)
   {
      Object item = context.getRowObject(row);
      HashMap values = null;
      if (item instanceof Owner2)
         values = ResultCache.getValuesByOwner((Owner2) item, level);
      else if (item instanceof Allocation)
         values = ResultCache.getPeriodValues((Allocation) item, level);
      Object value = (values == null) ? null : values.get(Long.toString(slots.get(column).longValue()));
      return (value instanceof Duration) ? new UsageHours(((Duration) value).getValue()) : "";
   }
}
