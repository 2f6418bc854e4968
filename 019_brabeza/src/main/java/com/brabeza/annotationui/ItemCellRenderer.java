/*
 * Lets the default renderer set text, colours and focus border first, then right-aligns cells with
 * a real position, returning the same label instance for every cell.
 */
package com.brabeza.annotationui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The ID, start and finish cells of the {@link SelectionDialog}: right-aligned.
 */
class ItemCellRenderer extends DefaultTableCellRenderer {

    final SelectionDialog dialog;

    ItemCellRenderer(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A negative row or column blanks the text, and the alignment is left as the last real
        // cell set it.
        if (row < 0 || column < 0) {
            setText("");
        } else {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return this;
    }
}
