/*
 * Turns Double hour values into text before the default renderer draws them right aligned; any
 * other value passes through unchanged.
 */
package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the hours of a usage chart: right aligned with an h, empty for no work.
 */
public class DataCellRenderer extends DefaultTableCellRenderer {

    private final SideTableModel model;

    public DataCellRenderer(SideTableModel model) {
        this.model = model;
        // Set once here, so it holds for every cell this renderer draws.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Object shown = value;
        if (value instanceof Double) {
            double hours = ((Double) value).doubleValue();
            // A zero becomes an empty cell, and any other value gets an h appended, so 7.5 shows
            // as 7.5h and 8.0 as 8.0h.
            shown = hours == 0 ? "" : hours + "h";
        }
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }

    public SideTableModel getModel() {
        return model;
    }
}
