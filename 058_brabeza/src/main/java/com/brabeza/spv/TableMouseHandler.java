package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of a table of the task details: in navigation mode the pointer is a hand over
 * the table and a click goes to the resource or task of the row (as the main program's
 * TaskDetailView does for its tables).
 */
public class TableMouseHandler extends MouseAdapter {

    private final TableType tableType;

    public TableMouseHandler(TableType tableType) {
        this.tableType = tableType;
    }

    public void mouseEntered(MouseEvent e) {
        if (SPVFrame.isNavModeEnabled(e)) {
            SPVFrame.setHandCursor();
        } else {
            SPVFrame.setDefaultCursor(true);
        }
    }

    public void mouseExited(MouseEvent e) {
        SPVFrame.setDefaultCursor(true);
    }

    public void mouseClicked(MouseEvent e) {
        if (!SPVFrame.isNavModeEnabled(e)) {
            return;
        }
        switch (tableType) {
            case TABLE_RESOURCES:
                TaskDetailsPanel.onResourceClicked(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                TaskDetailsPanel.onCriticalClicked(e);
                break;
            case TABLE_SUCCESSORS:
                TaskDetailsPanel.onSuccessorClicked(e);
                break;
            default:
                TaskDetailsPanel.onPredecessorClicked(e);
                break;
        }
    }
}
