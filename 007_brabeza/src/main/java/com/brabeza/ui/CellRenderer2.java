/*
 * Renders the task table's cells right-aligned, and blanks the text of any cell asked for with a
 * negative row or column.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The ID, start and finish cells of the 007 task choice of the timeline: right-aligned.
 */
class CellRenderer2 extends DefaultTableCellRenderer {

    final ItemSelectionDialog dialog;

    CellRenderer2(ItemSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The superclass sets the value's text, colours and selection look first; this method only
        // changes the alignment or the text.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row < 0 || column < 0) {
            setText("");
        } else {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return this;
    }
}
