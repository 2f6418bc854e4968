package com.brabeza.datepicker;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.SPVUtils;

/**
 * The header of the task table's indicators column: shows the indicators icon instead of a title.
 */
class HeaderRenderer extends DefaultTableCellRenderer {

    final RecordTable owner;

    HeaderRenderer(RecordTable owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setIcon(new ImageIcon(SPVUtils.getIconsDir() + "indicators.gif"));
        setText("");
        return this;
    }
}
