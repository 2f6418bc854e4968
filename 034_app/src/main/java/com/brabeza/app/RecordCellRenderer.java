/*
 * Formats a Date cell by the settings' date format before the default rendering, then aligns the
 * cell as its model column says and shades the rows the model highlights.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cells of a grid: dates in the date format of the settings, the rows the model marks
 * highlighted.
 */
public class RecordCellRenderer extends DefaultTableCellRenderer {

    private static final Color highlightColor = new Color(255, 252, 196);

    final RecordTableModel model;

    public RecordCellRenderer(RecordTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Object shown = (value instanceof Date) ? DateFormats.formatDefault((Date) value) : value;
        super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
        // Converting the view column to the model index keeps the alignment right after columns
        // are moved.
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());
        // Unselected cells get their background set every time, because the one renderer component
        // paints all cells and would otherwise keep the last highlight.
        if (!isSelected) {
            setBackground(model.isHighlighted(row) ? highlightColor : table.getBackground());
        }
        return this;
    }
}
