package com.brabeza.portfolio;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JTable;

import com.brabeza.CalendarEntry;
import com.brabeza.ColumnKind;
import com.brabeza.ColumnRegistry;

/**
 * What a click on a task table cell does: a task name shows the task's details, resource names
 * the resource usage, a date the day, a hyperlink its page. renderCount is the renderers' flow
 * counter (0 in normal runs).
 */
class CellClickHandler
{
   static int renderCount;

   /** Handles a click on a cell of a table whose model is a TrackTableModel. */
   static void handleClick(MouseEvent e)
   {
      if (!(e.getSource() instanceof JTable))
         return;
      JTable table = (JTable) e.getSource();
      if (!(table.getModel() instanceof TrackTableModel))
         return;
      Point point = e.getPoint();
      int row = table.rowAtPoint(point);
      int column = table.columnAtPoint(point);
      if (row < 0 || column < 0)
         return;
      TrackTableModel model = (TrackTableModel) table.getModel();
      CalendarEntry entry = model.trackAt(row);
      if (entry != null)
         navigate(entry, model.getColumn(table.convertColumnIndexToModel(column)).getIndex());
   }

   /** Handles a click on a cell of the task table view (row of the model, model column). */
   void handleCellClick(TrackTableModel model, int row, int column, MouseHandler view, String target)
   {
      if (row < 0 || column < 0)
         return;
      CalendarEntry entry = model.trackAt(model.viewIndexOf(row));
      if (entry != null)
         navigate(entry, model.getColumn(column).getIndex());
   }

   /** Whether a click on the cell leads somewhere. */
   boolean isSelectable(TrackTableModel model, ResultTable table, int row, int column)
   {
      if (row < 0 || column < 0)
         return false;
      int columnId = table.convertColumnIndexToModel(column);
      return columnId >= 0 && isNavigable(ColumnRegistry.get(model.getColumn(columnId).getIndex()).getKind());
   }

   private static boolean isNavigable(ColumnKind kind)
   {
      return kind == ColumnKind.TASK || kind == ColumnKind.RESOURCE_NAMES || kind == ColumnKind.DATE
            || kind == ColumnKind.HYPERLINK;
   }

   private static void navigate(CalendarEntry entry, int columnId)
   {
      switch (ColumnRegistry.get(columnId).getKind())
      {
         case TASK:
            SPVFrame.navigate(5, entry);
            break;
         case RESOURCE_NAMES:
            String names = (String) entry.get(6);
            if (names != null && names.length() > 0)
               SPVFrame.navigate(2, entry);
            break;
         case DATE:
            Object date = entry.get(columnId);
            if (date instanceof Date)
               SPVFrame.openView(6, new DateSelection((Date) date, ViewMode.DAY));
            break;
         case HYPERLINK:
            String link = (String) entry.get(186);
            String sublink = (String) entry.get(187);
            if (link != null && sublink != null && sublink.length() > 0)
               link = link + "#" + sublink;
            if (link != null && link.length() > 0)
               UiFactory.verifyKeyDefault(link);
            break;
         default:
            break;
      }
   }
}
