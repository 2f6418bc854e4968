package com.brabeza.desktop;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The header renderer of the desktop version's task grid: the column title centred on the look
 * and feel's header background.
 */
public class HeaderRenderer extends DefaultTableCellRenderer {

    final DataTable table;

    public HeaderRenderer(DataTable table) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setText(null == value ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setForeground(UIManager.getColor("TableHeader.foreground"));
        setFont(UIManager.getFont("TableHeader.font"));
        return this;
    }
}
