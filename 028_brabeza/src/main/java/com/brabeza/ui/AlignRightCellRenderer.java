/*
 * Renders table cells right-aligned: the default renderer fills in text and colours first, then
 * the alignment is changed; a cell reported with a negative row or column gets blank text instead.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AlignRightCellRenderer extends DefaultTableCellRenderer
{
  final TableView owner;

  public AlignRightCellRenderer(TableView parent)
  {
    owner = parent;
  }

  @Override
  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean selected,
      boolean focus,
      int row,
      int column)
  {
    // This must run first because it sets the text, colours and border from the value and
    // selection state that this renderer then adjusts.
    super.getTableCellRendererComponent(
        table,
        value,
        selected,
        focus,
        row,
        column);
    if (row >= 0) {
      if (column >= 0) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
      }
    }
    setText("");
    return this;
  }
}
