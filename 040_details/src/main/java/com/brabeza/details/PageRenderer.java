/*
 * Renders table cells as the default renderer does, but with their content right-aligned.
 */
package com.brabeza.details;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned cells of the detail panel's assignment table.
 */
class PageRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Super returns this same label for every cell, so setting the alignment here aligns the
        // component returned below.
        setHorizontalAlignment(SwingConstants.RIGHT);
        return renderer;
    }
}
