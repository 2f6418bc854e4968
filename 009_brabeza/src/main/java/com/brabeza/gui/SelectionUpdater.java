package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

/**
 * Selects the row of the current task in a task grid and scrolls it into view (run on the event
 * thread after the current task has changed).
 */
public class SelectionUpdater implements Runnable {

    final ProjectTab owner;
    final int row;

    public SelectionUpdater(ProjectTab owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        owner.getTable().changeSelection(row, owner.getTable().convertColumnIndexToView(1), false, false);
    }
}
