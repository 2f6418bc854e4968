package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.ui.SPVFrame;

/**
 * Mouse listener of a table of the 017 task details pane: in navigation mode the pointer is a
 * hand over the table, and a click goes to the resource or task of the row.
 */
class TableRowMouseListener extends MouseAdapter {

    private final TableType tableType;

    TableRowMouseListener(TableType tableType) {
        this.tableType = tableType;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (SPVFrame.isAltPressed(e)) {
            SPVFrame.showHandCursor();
        } else {
            SPVFrame.endBusy(true);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        SPVFrame.endBusy(true);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SPVFrame.isAltPressed(e)) {
            return;
        }
        switch (tableType) {
            case TABLE_RESOURCES:
                PredecessorFilter.resourceClicked(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                PredecessorFilter.criticalClicked(e);
                break;
            case TABLE_SUCCESSORS:
                PredecessorFilter.successorClicked(e);
                break;
            default:
                PredecessorFilter.predecessorClicked(e);
                break;
        }
    }
}
