package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.SPVUtils;

/**
 * Renders the cells of the 008 resource sheet ({@link EntryTableView}) and opens the resource of
 * a name cell clicked with the first button: the name shows in full as its tooltip and the cost
 * columns stay empty when the file hides its costs.
 */
public class HeaderMouseListener extends DefaultTableCellRenderer implements MouseListener {

    private static final long serialVersionUID = 1L;

    final ResourceTableModel model;

    public HeaderMouseListener(ResourceTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);
        setHorizontalAlignment(model.getColumnAt(column).m_alignment);
        switch (column) {
            case 1:
                setToolTipText((value == null) ? null : value.toString());
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                if (SPVUtils.doHideCosts()) {
                    setText("");
                }
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (PrintContext.isHoverEnabled(e) && e.getButton() == MouseEvent.BUTTON1) {
            EntryTableView.onCellClick(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        PrintContext.setTooltipVisible(true);
    }
}
