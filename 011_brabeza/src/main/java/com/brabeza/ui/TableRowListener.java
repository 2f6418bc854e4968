package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.spv.TableType;

/**
 * A click in a table of the 011 task detail pane ({@link ActivityDetailPanel}) goes to the
 * resource or task of the row, when the frame is in navigation mode (the Alt key inverts it), as
 * in the main program's task detail tables.
 */
public class TableRowListener extends MouseAdapter {

    private final TableType table;

    public TableRowListener(TableType table) {
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!BaseFrame.shouldSplit(e)) {
            return;
        }
        switch (table) {
            case TABLE_RESOURCES:
                ActivityDetailPanel.resourceClicked(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                ActivityDetailPanel.criticalClicked(e);
                break;
            case TABLE_SUCCESSORS:
                ActivityDetailPanel.successorClicked(e);
                break;
            default:
                ActivityDetailPanel.predecessorClicked(e);
                break;
        }
    }
}
