/*
 * Renders resource sheet table cells and also handles mouse events on the table. Each cell takes
 * its horizontal alignment from the model's column entry; the name column shows its value as a
 * tooltip, and the cost columns go blank while costs are hidden. Left-button events in navigation
 * mode go to the sheet's navigation handler, and leaving restores the default cursor.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ResourceSheetCellRenderer extends DefaultTableCellRenderer implements MouseListener {

    ResourceSheetTableModel tableModel = null;

    
    public ResourceSheetCellRenderer(ResourceSheetTableModel tableModel) {
        this.tableModel = tableModel;
    }

    public Component getTableCellRendererComponent(JTable resourceSheetTable, Object obj, boolean flag, boolean flag1, int rowIndex, int colIndex) {
        // One component paints every cell, so the icon and tooltip are cleared here to keep a
        // previous cell's values from lingering.
        super.getTableCellRendererComponent(resourceSheetTable, obj, flag, flag1, rowIndex, colIndex);
        setIcon(null);
        setToolTipText(null);

        super.setHorizontalAlignment(tableModel.getColumnAt(colIndex).m_alignment);

        switch (colIndex) {
            case 1: // name
                // The cast requires name values to be Strings; any other type throws
                // ClassCastException.
                setToolTipText((String) obj);
                break;
            case 5: // standard rate
            case 6: // overtime rate
            case 7: // cost per use
            case 8: // accrue at
                if(SPVUtils.doHideCosts()) {
                    // Overwrites the text the superclass just set from the value, so the column
                    // shows empty.
                    setText("");
                   return this;
                }
                break;

            default:
                break;
        }

        return this;

    }

    public void mouseClicked(MouseEvent e) {
        if (SPVFrame.isNavModeEnabled(e) && e.getButton() == MouseEvent.BUTTON1)
            ResourceSheet.navigationHit(e);

    }

    public void mouseExited(MouseEvent e) {
        SPVFrame.setDefaultCursor(true);
    }

    public void mouseEntered(MouseEvent mouseevent) {
    }

    public void mousePressed(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent e) {
        // Only the left button counts, and only when navigation mode is on for this event.
        if (SPVFrame.isNavModeEnabled(e) && e.getButton() == MouseEvent.BUTTON1) {
            ResourceSheet.navigationHit(e);
        }
    }
}
