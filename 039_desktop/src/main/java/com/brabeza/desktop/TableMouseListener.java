package com.brabeza.desktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.spv.SPVFrame;

/**
 * The mouse on a table of the task detail panel: the pop-up trigger shows the menu of the task's
 * documents; a click in navigation mode goes to the resource or task of the row.
 */
public class TableMouseListener extends MouseAdapter {

    final TableKind kind;

    public TableMouseListener(TableKind kind) {
        this.kind = kind;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            ResourceDetailsPanel.onTableMenu(event);
        }
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            ResourceDetailsPanel.onTableMenu(event);
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (MouseEvent.BUTTON1 != event.getButton() || !SPVFrame.isNavModeEnabled(event)) {
            return;
        }
        // each table kind is attached to the table the panel's attachListener names
        switch (kind) {
            case TABLE_RESOURCES:
                ResourceDetailsPanel.onResourceAction(event);
                break;
            case TABLE_PREDECESSORS:
                ResourceDetailsPanel.onDependencyAction(event);
                break;
            case TABLE_DEPENDENCIES:
                ResourceDetailsPanel.onSuccessorAction(event);
                break;
            default:
                ResourceDetailsPanel.onPredecessorAction(event);
                break;
        }
    }
}
