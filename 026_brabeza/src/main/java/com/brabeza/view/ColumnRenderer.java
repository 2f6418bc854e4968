/*
 * Lets the default renderer set the value and colors, then right-aligns cells with real indexes; a
 * negative row or column gets empty text instead.
 */
package com.brabeza.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Renderer of the id, start and finish columns of the task selection dialog: right aligned. */
public class ColumnRenderer extends DefaultTableCellRenderer {

    private final PageSelectDialog dialog;

    public ColumnRenderer(PageSelectDialog dialog) {
        this.dialog = dialog;
    }

    public PageSelectDialog getDialog() {
        return dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A negative index is not a data cell, so its text is cleared.
        if (row < 0 || column < 0) {
            setText("");
        } else {
            // The alignment is never set back, so it stays right for later cells too.
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return this;
    }
}
