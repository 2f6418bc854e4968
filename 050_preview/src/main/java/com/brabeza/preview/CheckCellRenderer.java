package com.brabeza.preview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the ID, start and finish cells of the entry selection dialog: right-aligned, and
 * blank outside the cells.
 */
public class CheckCellRenderer extends DefaultTableCellRenderer {

    public CheckCellRenderer(EntrySelectionDialog dialog) {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row < 0 || column < 0) {
            setText("");
        } else {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return this;
    }
}
