package com.brabeza.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the resource sheet ({@link ResultTablePanel}), aligned as their column says,
 * and takes the clicks on the sheet: a click on a resource's name shows its usage.
 */
class TableMouseListener extends DefaultTableCellRenderer implements MouseListener {

    private final ResourceSheetModel model;

    TableMouseListener(ResourceSheetModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int modelColumn = table.convertColumnIndexToModel(column);
        if (modelColumn >= 0 && modelColumn < model.getColumnCount()) {
            setHorizontalAlignment(model.getColumnAt(modelColumn).m_alignment);
        }
        setToolTipText(null == value ? null : value.toString());
        return this;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            ResultTablePanel.handleClick(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
