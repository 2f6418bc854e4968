package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Selects the row of the current task in a 022 task table once the table has caught up with its
 * model: the name column of the given row (-1: the task is not shown, nothing is selected).
 */
public class UpdateTask extends TimerTask {

    private final EntryTablePanel panel;
    private final int row;

    public UpdateTask(EntryTablePanel panel, int row) {
        this.panel = panel;
        this.row = row;
    }

    @Override
    public void run() {
        if (row < 0) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ResultTable table = panel.getTable();
                if (row < table.getRowCount()) {
                    table.changeSelection(row, table.convertColumnIndexToView(1), false, false);
                }
            }
        });
    }
}
