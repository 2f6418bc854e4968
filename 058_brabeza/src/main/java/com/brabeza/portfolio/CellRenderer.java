/*
 * Renders the cells of a Swing table with per-column alignment from a ColumnSet, puts the cell
 * text of column 1 in its tooltip, and blanks columns 5 to 8 while the UiFactory override flag is
 * set. Left-button clicks and releases go to CellClickHandler when SPVFrame allows clicks, and
 * leaving the component resets SPVFrame's busy state. Rendering also reads and advances the shared
 * static counter CellClickHandler.renderCount while SPVFrame.checkCount is nonzero.
 */
package com.brabeza.portfolio;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CellRenderer extends DefaultTableCellRenderer implements MouseListener
{

    ColumnSet columns = null;

    public CellRenderer(ColumnSet columns)
    {
        this.columns = columns;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        // The counter is read before rendering, so any increment below is based on its value at
        // entry.
        int flowCount = CellClickHandler.renderCount;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        // The renderer component is reused for every cell, so the icon and tooltip from the
        // previous cell are cleared here.
        this.setIcon(null);
        this.setToolTipText(null);
        // columns.getColumn must return a column for every view index this renderer is given.
        this.setHorizontalAlignment(columns.getColumn(col).horizontalAlignment);

        switch (col)
        {
            case 1:
            {
                // The cast requires column 1 values to be Strings or null.
                setToolTipText((String)value);
                // while the counter is set, falls through to the blanking check
                if (flowCount == 0) break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            {
                if (UiFactory.isOverrideFlag())
                {
                    setText("");
                    // Returning here skips the counter update below.
                    return this;
                }
                break;
            }
            default:
        }
        if (SPVFrame.checkCount != 0)
        {
            CellClickHandler.renderCount = flowCount + 1;
        }
        return this;
    }

    public void mouseClicked(MouseEvent e)
    {
        if (SPVFrame.isClickEnabled(e) && e.getButton() == MouseEvent.BUTTON1)
        {
            // A left click delivers both a release and a click event, so handleClick can run for
            // each of them when clicks are enabled.
            CellClickHandler.handleClick(e);
        }
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        if (SPVFrame.isClickEnabled(e) && e.getButton() == MouseEvent.BUTTON1)
        {
            CellClickHandler.handleClick(e);
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        SPVFrame.resetBusy(true);
    }
}
