/*
 * Right-aligns the text cells of the task selection table and gives each cell a tooltip holding
 * its own text, so a value cut off by a narrow column can still be read in full.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the ID, start and finish cells of the timeline's task selection dialog, right aligned.
 */
public class SelectionCellRenderer extends DefaultTableCellRenderer {

    final SelectionDialog2 dialog;

    public SelectionCellRenderer(SelectionDialog2 dialog) {
        this.dialog = dialog;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The tooltip is the value trimmed, so the leading space of the ID cells is dropped; a
        // null value clears the tooltip.
        setToolTipText(null == value ? null : value.toString().trim());
        return this;
    }
}
