package com.brabeza.config;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.SPVUtils;

/**
 * The header of the indicators column of a result table: the indicators icon, as the main
 * program's Gantt grid shows it.
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    final ResultTable table;

    public TableHeaderRenderer(ResultTable table) {
        this.table = table;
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
