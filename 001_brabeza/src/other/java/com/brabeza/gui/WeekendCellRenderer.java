/*
 * Renders cells of a table whose columns stand for days. It starts from the default rendering,
 * then sets the background from a fixed palette by selection, row state, weekday and span
 * activity. Each column identifier must be a time in milliseconds stored as a string, which is
 * turned into a day of the week in the default time zone.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class WeekendCellRenderer extends DefaultTableCellRenderer {
    DataTableModel rowModel = null;

    public WeekendCellRenderer(DataTableModel rowModel) {
        this.rowModel = rowModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The icon and tooltip are cleared on each call because the single renderer component is
        // reused for every cell.
        setIcon(null);
        setToolTipText(null);
        if (isSelected)
            setBackground(selectedBackground);
        else {
            setBackground(defaultBackground);
        }

        // An unselected row whose state in the row list is anything but 2 gets the highlight
        // colour.
        if (!isSelected && 2 != rowModel.getRows().getState(row)) {
            setBackground(highlightBackground);
        }

        // The identifier must parse as a long, or a NumberFormatException escapes the renderer.
        long time = Long.parseLong(((String) ((ColumnDescriptor) rowModel.getColumnAt(column)).identifier));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        boolean inactive = false;

        if (value instanceof TimeSpan) {
            TimeSpan timeSpan = (TimeSpan) value;
            inactive = timeSpan.isInactive();
        }

        // Weekend shading applies only in display mode 0: weekend cells turn grey, a TimeSpan's
        // text is blanked, and other values keep their text and return at once. Inactive spans
        // turn grey on any day.
        if (rowModel.getDisplayMode() == 0) {
            if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
                setBackground(weekendBackground);
                if (value instanceof TimeSpan) {
                    setText("");
                }
                else {
                    return this;
                }
            }
            if (inactive) {
                setBackground(weekendBackground);
            }
        }

        return this;
    }


    private static Color defaultBackground = Color.WHITE;
    private static Color weekendBackground = new Color(235, 235, 235);
    private static Color selectedBackground = new Color(220, 220, 255);
    private static Color highlightBackground = new Color(255, 252, 196);
 }
