/*
 * Renders table cells with the alignment stored for each column in a ResourceSheetModel, and adds
 * a tooltip or blank text for certain columns. It also serves as a mouse listener that sends
 * alt-clicks made with the first button to ResultTablePanel.handleClick.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColumnCellRenderer extends DefaultTableCellRenderer implements MouseListener {

    ResourceSheetModel columns = null;

    public ColumnCellRenderer(ResourceSheetModel col) {
        this.columns = col;
    }

    /**
     * Swing reuses one renderer component for every cell, so the icon and tooltip are cleared on
     * each call; otherwise a tooltip set for column 1 would carry over to later cells.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);
        // set alignment
        setHorizontalAlignment(columns.getColumnAt(column).m_alignment);
        boolean b = false;
        // column 1 shows its value as tooltip, columns 5 to 8 are blanked while filtered
        switch (column) {
            case 1:
                this.setToolTipText((String)value);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                // While filtering is on, only the text is replaced; the alignment and selection
                // colours set above still apply to the blank cell.
                b = Utilities.isFiltered();
                if (b) {
                    this.setText("");
                }
                break;
        }
        return this;
    }

    public void mouseClicked(final MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            if (e.getButton() == java.awt.event.MouseEvent.BUTTON1) {
                ResultTablePanel.handleClick(e);
            }
        }
    }


    public void mouseReleased(final MouseEvent e) {
        if (SPVFrame.isAltClick(e)) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                ResultTablePanel.handleClick(e);
            }
        }
    }


    public void mousePressed(final MouseEvent e) {
    }

    public void mouseEntered(final MouseEvent e) {
    }


    /**
     * Leaving the component calls SPVFrame.releaseBusy(true), while pressing and entering do
     * nothing.
     */
    public void mouseExited(final MouseEvent e) {
        SPVFrame.releaseBusy(true);
    }
}
