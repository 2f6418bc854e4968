package com.brabeza.portfolio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import java.util.Date;

import javax.swing.JTable;

/**
 * The task table of the task usage view.
 */
class RecordTable extends JTable
{
   RecordTable(DualTablePanel view)
   {
      super(new RecordTableModel());
      owner = view;
      setRowHeight(19);
      setCellSelectionEnabled(true);
   }

   /** Copies the selected block of cells to the clipboard as tab-separated text. */
   void copySelection()
   {
      copyBlock(this);
   }

   final DualTablePanel owner;

   /**
    * Copies the selected cells of a table to the clipboard as tab-separated text, one line a
    * row; only one contiguous block can be copied, and dates are left out.
    */
   static void copyBlock(JTable table)
   {
      int[] rows = table.getSelectedRows();
      int[] columns = table.getSelectedColumns();
      if (rows.length == 0 || columns.length == 0 || rows[rows.length - 1] - rows[0] != rows.length - 1
            || columns[columns.length - 1] - columns[0] != columns.length - 1)
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      StringBuilder text = new StringBuilder();
      for (int row : rows)
      {
         for (int i = 0; i < columns.length; i++)
         {
            Object value = table.getValueAt(row, columns[i]);
            if (value != null && !(value instanceof Date))
               text.append(value);
            if (i < columns.length - 1)
               text.append('\t');
         }
         text.append('\n');
      }
      StringSelection selection = new StringSelection(text.toString());
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
   }
}
