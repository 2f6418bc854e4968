/*
 * Renders a table header cell as the table's own header draws it, whatever the cell's state, and
 * gives every header cell the fixed height the main window passes in.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the column headers of the main window's tables: the header's look, at the
 * height given.
 */
class ColumnCellRenderer extends DefaultTableCellRenderer {

    final BaseFrame owner;
    final int height;

    ColumnCellRenderer(BaseFrame owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Selection and focus are passed as false, so a header cell never takes the selected or
        // focused look.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        if (null != table && null != table.getTableHeader()) {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Only the height is fixed; the width still follows the cell's text, as the default
        // renderer works it out.
        return new Dimension(size.width, height);
    }
}
