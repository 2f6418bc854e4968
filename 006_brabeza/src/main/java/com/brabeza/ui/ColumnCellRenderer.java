/*
 * Draws each header cell as a header label: it takes the table header's foreground, background and
 * font when the table has a header, and otherwise the owner frame's font. It adds the look and
 * feel's header cell border, shows the cell's full text as a tooltip and reports at least the
 * configured height.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the column headers of the main window's tables: the header's font, colours and border,
 * the given height.
 */
public class ColumnCellRenderer extends DefaultTableCellRenderer {

    private final MainFrame owner;
    private final int height;

    public ColumnCellRenderer(MainFrame owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Selection and focus are passed as false so that a header cell never takes the selected
        // or focused look.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        if (null != table && null != table.getTableHeader()) {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        } else if (null != owner) {
            setFont(owner.getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setToolTipText(null == value ? null : value.toString());
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, Math.max(size.height, height));
    }
}
