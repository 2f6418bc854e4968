package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Selects a row of a table view once the view has scrolled to it.
 */
public class ScrollTask extends TimerTask {

    private final TableView view;
    private final int row;

    public ScrollTask(TableView view, int row) {
        this.view = view;
        this.row = row;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DataTable table = view.getTable();
                if (row >= 0 && row < table.getRowCount()) {
                    table.changeSelection(row, table.convertColumnIndexToView(1), false, false);
                }
            }
        });
    }
}
