package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a row of a table of the task detail pane: shows the resource or the linked task.
 */
class TableClickListener extends MouseAdapter {

    final TableKind kind;

    TableClickListener(TableKind kind) {
        this.kind = kind;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RelationsPanel.handleClick(kind, e);
    }
}
