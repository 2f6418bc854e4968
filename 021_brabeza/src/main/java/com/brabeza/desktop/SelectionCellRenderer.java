package com.brabeza.desktop;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the ID, start and finish columns of the timeline's task selection dialog:
 * right aligned.
 */
public class SelectionCellRenderer extends DefaultTableCellRenderer {

    final ItemSelectionDialog owner;

    public SelectionCellRenderer(ItemSelectionDialog owner) {
        this.owner = owner;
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
