package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.spv.TableType;

/**
 * A double click in a table of the 007 task detail pane goes to the resource or task of the row
 * (ui.TableMouseListener is the 006 version's listener).
 */
public class DetailTableMouseListener extends MouseAdapter {

    private final TableType table;

    public DetailTableMouseListener(TableType table) {
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2) {
            return;
        }
        switch (table) {
            case TABLE_RESOURCES:
                TaskDetailsPanel.onResourceClicked(e);
                break;
            case TABLE_PREDECESSORS:
                TaskDetailsPanel.onPredecessorClicked(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                TaskDetailsPanel.onCriticalClicked(e);
                break;
            default:
                TaskDetailsPanel.onSuccessorClicked(e);
                break;
        }
    }
}
