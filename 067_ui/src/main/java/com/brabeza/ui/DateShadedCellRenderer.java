/*
 * Table cell renderer that shades each cell by selection, row mark and the weekday of its column.
 * The background is chosen in layers: selected or plain, then a highlight for marked unselected
 * rows, then weekend grey, and each later step overwrites the earlier one. Each column's start
 * time comes from the row header model's column header.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateShadedCellRenderer extends DefaultTableCellRenderer {
    RowHeaderModel model = null;

    public DateShadedCellRenderer(RowHeaderModel model) {
        this.model = model;
    }

    private static Color backgroundColor = Color.white;
    private static Color weekendColor = new Color(235, 235, 235);
    private static Color selectedColor = new Color(220, 220, 255);

    private static Color highlightColor = new Color(255, 252, 196);

    @Override
    public Component getTableCellRendererComponent
            (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Lets the default renderer set text, font and focus border first. Icon, tooltip and
        // background are then reset because this one component is reused for every cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);

        if (isSelected) {
            setBackground(selectedColor);

            // When the global hide-selection flag is set, a selected cell is shown in plain white
            // instead.
            if (DataTableModel.hideSelection) {
                setBackground(backgroundColor);
            }
        } else
            setBackground(backgroundColor);

        /* пометим днем текущую задачу */
        if (!isSelected && (null != model.getRowMarks().get(row)))
            setBackground(highlightColor);

        TaskRow header = model.getColumnHeader(column);

        // The header value must be a string of epoch milliseconds; other text throws
        // NumberFormatException. For example, "0" is the epoch start.
        long colstart = Long.parseLong((String) header.value);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(colstart);

        int dayofweek = c.get(Calendar.DAY_OF_WEEK);
        // Weekend grey applies only at time scale 0 and overrides the row highlight. The weekday
        // comes from the default calendar's time zone.
        if (!isSelected && model.getTimeScale() == 0 && (
                (dayofweek == Calendar.SUNDAY)
                        ||
                        (dayofweek == Calendar.SATURDAY))
                ) {
            setBackground(weekendColor);
        }
        return this;
    }
}
