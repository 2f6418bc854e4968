package com.brabeza.app;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.SPVUtils;

/**
 * The header of the indicators column of a grid: the indicators icon, no text.
 */
public class ColumnHeaderRenderer extends DefaultTableCellRenderer {

    final ColumnTable table;

    public ColumnHeaderRenderer(ColumnTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable grid, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setIcon(new ImageIcon(SPVUtils.getIconsDir() + "indicators.gif"));
        setText("");
        return this;
    }

    /** Paints the grid's header again. */
    public void update() {
        if (null != table.getTableHeader()) {
            table.getTableHeader().repaint();
        }
    }
}
