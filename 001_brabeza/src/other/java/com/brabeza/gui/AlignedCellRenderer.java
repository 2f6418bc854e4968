/*
 * Table cell renderer that lets DefaultTableCellRenderer prepare the cell, then right-aligns it
 * when row and column are both non-negative, and blanks its text when either index is negative.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AlignedCellRenderer extends DefaultTableCellRenderer {
    final SelectionDialog2 source;

    public AlignedCellRenderer(SelectionDialog2 source) {
        super();
        this.source = source;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (row < 0 || column < 0) {
            setText("");

        } else {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // Returns the shared renderer label itself, as the superclass does.
        return this;
    }
}
