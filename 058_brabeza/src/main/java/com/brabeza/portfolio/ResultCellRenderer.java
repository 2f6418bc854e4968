package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of a result table: dates in the short date format, and the rows the filter
 * bar marks on a yellow ground.
 */
class ResultCellRenderer extends DefaultTableCellRenderer
{
   private static final Color markColor = new Color(0xFF, 0xFC, 0xC4);
   private final ResultTableModel model;

   ResultCellRenderer(ResultTableModel model)
   {
      this.model = model;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column)
   {
      Object shown = (value instanceof Date) ? DateFormats.formatShortDate((Date) value) : value;
      super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
      if (!isSelected)
         setBackground(model.isMatch(table.convertRowIndexToModel(row)) ? markColor : table.getBackground());
      return this;
   }
}
