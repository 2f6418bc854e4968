/*
 * A timer task that selects the given row in the owner's table, at the view position of model
 * column 1, unless the row is -1.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

class SelectRowTask extends TimerTask {
    final int row;
    final TablePanel owner;
    SelectRowTask(TablePanel tablePanel, int i) {
        super();
        this.owner = tablePanel;
        row = i;
    }

    @Override
    public void run() {
        if(row != -1) {
            // The timer runs this off the Swing event thread, so the selection change is queued
            // onto that thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    owner.table.changeSelection(row, owner.table.convertColumnIndexToView(1), false, false);
                }
            });
        }
    }
}
