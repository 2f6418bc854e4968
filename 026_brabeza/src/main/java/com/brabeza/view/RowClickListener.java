package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Follows a double click on a row of one of the task detail pane's tables: to the resource, or to
 * the predecessor or successor task.
 */
public class RowClickListener extends MouseAdapter {

    private final TableKind kind;

    public RowClickListener(TableKind kind) {
        this.kind = kind;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2) {
            return;
        }
        switch (kind) {
        case TABLE_RESOURCES:
            ActivityDetailPanel.forwardResourceClick(e);
            break;
        case TABLE_CRITICAL_PREDECESSORS:
            ActivityDetailPanel.forwardCriticalClick(e);
            break;
        case TABLE_SUCCESSORS:
            ActivityDetailPanel.forwardSuccessorClick(e);
            break;
        default:
            ActivityDetailPanel.forwardPredecessorClick(e);
            break;
        }
    }
}
