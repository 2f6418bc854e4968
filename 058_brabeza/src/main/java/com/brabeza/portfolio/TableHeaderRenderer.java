/*
 * Draws every header cell with one reused label, in the owning result table's header colours and
 * font, with the look and feel's header cell border and centred text.
 */
package com.brabeza.portfolio;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Draws the header cells of a result table in the look of its header, centred.
 */
class TableHeaderRenderer extends DefaultTableCellRenderer
{
   final ResultTable owner;

   TableHeaderRenderer(ResultTable table)
   {
      owner = table;
      setHorizontalAlignment(CENTER);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column)
   {
      JTableHeader header = owner.getTableHeader();
      // Without a header, the label keeps the colours and font it already has.
      if (header != null)
      {
         setForeground(header.getForeground());
         setBackground(header.getBackground());
         setFont(header.getFont());
      }
      // A null value draws as an empty cell.
      setText((value == null) ? "" : value.toString());
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      return this;
   }
}
