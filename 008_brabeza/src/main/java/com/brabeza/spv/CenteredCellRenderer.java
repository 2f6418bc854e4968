package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header-style cell renderer of the 008 main window with a fixed height; the width comes from
 * the text and a null value shows as an empty text.
 */
public class CenteredCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;
    final int height;

    public CenteredCellRenderer(PrintContext frame, int height) {
        this.frame = frame;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, height);
    }
}
