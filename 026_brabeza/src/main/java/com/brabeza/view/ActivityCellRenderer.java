package com.brabeza.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Renderer of the id and work columns of the task detail tables: right aligned, durations as their text. */
public class ActivityCellRenderer extends DefaultTableCellRenderer {

    public ActivityCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Quantity) {
            setText(((Quantity) value).getText());
        }
        return this;
    }
}
