/*
 * Renders table cells with the alignment that ColumnSpecs gives for each column, and also serves
 * as a mouse listener that passes accepted left-button clicks and releases to ClickHandler. Each
 * render call clears the icon and tooltip first, then applies its column-specific changes.
 */
package com.brabeza.config;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColumnCellRenderer
        extends DefaultTableCellRenderer
        implements MouseListener {

    ColumnSpecs columnSpecs = null;

    public ColumnCellRenderer(ColumnSpecs columnSpecs) {
        this.columnSpecs = columnSpecs;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // One component paints every cell, so these are reset on each call; otherwise a tooltip
        // set for column 1 would carry over to the cells painted after it.
        setIcon(null);
        setToolTipText(null);

        setHorizontalAlignment(columnSpecs.getSpec(column).alignment);

        switch (column) {
            case 1: {
                // Column 1 shows its full value as a tooltip, and the cast requires that value to
                // be a String.
                setToolTipText((String) value);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8: {
                // In columns 5 to 8 the text is blanked while the Browser flag is set; otherwise
                // the text set by the superclass stays.
                if (Browser.isFlagSet()) {
                    setText("");
                    return (this);
                }
            }
        }
        return (this);
    }

    public void mouseExited(MouseEvent e) {
        SPVFrame.resetCursor(true);
    }

    public void mouseClicked(MouseEvent e) {
        if (SPVFrame.acceptsMouseEvent(e)) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                ClickHandler.handle(e);
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (SPVFrame.acceptsMouseEvent(e)) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                ClickHandler.handle(e);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }
}
