package com.brabeza.config;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of a result table of the 012 version: dates in the short date format, costs
 * hidden when the file asks so, other values as text; the alignment is set by the table per column.
 */
public class ColumnRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    final RefreshSource model;

    public ColumnRenderer(RefreshSource model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Date) {
            setText(DateFormats.defaultDateFormat().format((Date) value));
        } else if (value instanceof Number && Browser.isFlagSet()) {
            setText("");
        }
        return this;
    }
}
