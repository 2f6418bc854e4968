package com.brabeza.dateselect;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.SPVUtils;

/**
 * The header of the indicators column (190) of the date selection version's table: the
 * indicators icon instead of a title.
 */
public class HeaderRenderer extends DefaultTableCellRenderer {

    final DataTable table;

    public HeaderRenderer(DataTable table) {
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
}
