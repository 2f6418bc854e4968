/*
 * Draws each cell of the task usage chart: the default renderer sets text and selection colors
 * first, then rows that the model reports as task rows get a pale yellow background, and hour
 * values are turned into formatted text.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Renderer of the task usage chart cells: the hours worked, right aligned; task rows shaded. */
public class CellSelectionHandler extends DefaultTableCellRenderer {

    private final ColumnTableModel model;

    public CellSelectionHandler(ColumnTableModel model) {
        this.model = model;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the selection background that the default renderer has just set.
        if (!isSelected) {
            setBackground(model.isTaskRow(row) ? new Color(255, 255, 204) : Color.WHITE);
        }
        if (value instanceof Double) {
            double hours = (Double) value;
            // Zero hours leave the cell empty, and any other value is formatted by formatHours.
            setText(hours == 0 ? "" : RightTableModel.formatHours(hours));
        }
        return this;
    }
}
