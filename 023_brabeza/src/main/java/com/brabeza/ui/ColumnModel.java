package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the work cells of a resource usage panel: hours, right aligned, in red over a full
 * working day.
 */
public class ColumnModel extends DefaultTableCellRenderer {

    private final HeaderTableModel model;

    public ColumnModel(HeaderTableModel model) {
        this.model = model;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, null == value ? "" : value + "h", isSelected, hasFocus, row, column);
        setForeground(value instanceof Double && (Double) value > 8.0 ? Color.red : table.getForeground());
        return this;
    }

    public HeaderTableModel getModel() {
        return model;
    }
}
