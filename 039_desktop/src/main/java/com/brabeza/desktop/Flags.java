package com.brabeza.desktop;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import com.brabeza.spv.SPVFrame;

/**
 * Flow switches of the desktop version's tables and page setup (off unless a debugging session
 * turns them on), and the click on a cell of the resource table.
 */
public class Flags {

    public static boolean flag = false;
    public static boolean toggled = false;
    public static int mode = 0;

    private Flags() {
    }

    /**
     * A click on a row of the resource table ({@link ResultTableModel}) shows the resource usage
     * of that resource (view 2), as the resource sheet of the main program does.
     */
    public static void handleClick(MouseEvent event) {
        if (!(event.getSource() instanceof JTable)) {
            return;
        }
        JTable table = (JTable) event.getSource();
        int row = table.rowAtPoint(event.getPoint());
        if (row < 0 || !(table.getModel() instanceof ResultTableModel)) {
            return;
        }
        com.brabeza.InventoryItem item = ((ResultTableModel) table.getModel()).getRow(table.convertRowIndexToModel(row));
        if (null != item) {
            SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, item.getResource());
        }
    }
}
