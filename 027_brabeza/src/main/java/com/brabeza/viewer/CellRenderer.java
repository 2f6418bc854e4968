package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The id, start and finish cells of the {@link SelectionDialog}: right-aligned; cells outside
 * the table stay empty.
 */
public class CellRenderer extends DefaultTableCellRenderer {

    private final SelectionDialog dialog;

    public CellRenderer(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row < 0 || column < 0)
            setText("");
        else
            setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }
}
