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

    /** The table of a 022 view (task table) whose row is selected. */
    private CellHandler cells = null;

    /** Selects the given row of a 022 view's task table. */
    public ScrollTask(CellHandler cells, int row) {
        this.view = null;
        this.cells = cells;
        this.row = row;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                javax.swing.JTable table = (null != view) ? view.getTable() : cells.getTable();
                if (row >= 0 && row < table.getRowCount()) {
                    table.changeSelection(row, table.convertColumnIndexToView(1), false, false);
                }
            }
        });
    }
}
