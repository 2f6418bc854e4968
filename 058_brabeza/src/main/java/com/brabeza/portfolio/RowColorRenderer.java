package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shades cells by selection, row markers and weekend dates.
 */
public class RowColorRenderer
  extends DefaultTableCellRenderer
{
  /**
   * Creates new instance.
   * @param model Reference to the table model.
   */
  public RowColorRenderer(SideTableModel model)
  {
    super();
    this.model = model;
  }

  @Override
  public Component getTableCellRendererComponent(
    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The superclass sets the text and default colors; the settings below override them.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    // Renderer instances are reused across cells, so the icon and tooltip are cleared each time.
    setIcon(null);
    setToolTipText(null);

    if (isSelected)
    {
      setBackground(colorSelected);

      if (PortfolioTableModel.guard != 0)
        setBackground(colorDefault);
    }
    else
      setBackground(colorDefault);

    // Marked rows are highlighted only when not selected, so the selection color still shows.
    if (!isSelected && null != model.getRowMarkers().markerAt(row))
      setBackground(colorHighlight);

    // The column's time field must be a String of epoch milliseconds; any other value throws.
    long timestamp = Long.parseLong(model.getColumnRow(column).time);
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timestamp);
    int weekday = cal.get(Calendar.DAY_OF_WEEK);

    // Weekend shading applies only in view mode 0 and wins over the marker color, not the selection.
    if (model.getViewMode() == 0)
      if (!isSelected && ((weekday == Calendar.SUNDAY) || (weekday == Calendar.SATURDAY)))
        setBackground(colorWeekend);

    return this;
  }


  SideTableModel model = null;

  private static Color colorDefault = Color.WHITE;
  private static Color colorWeekend = new Color(0xEB, 0xEB, 0xEB);
  private static Color colorSelected = new Color(0xDC, 0xDC, 0xFF);
  private static Color colorHighlight = new Color(0xFF, 0xFC, 0xC4);
}
