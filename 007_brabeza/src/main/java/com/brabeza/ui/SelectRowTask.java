package com.brabeza.ui;

import java.util.TimerTask;
import javax.swing.SwingUtilities;

/**
 * Selects the given row of a task table (after it was scrolled into sight).
 */
class SelectRowTask extends TimerTask {

    private final ResultTablePanel owner;
    private final int row;

    SelectRowTask(ResultTablePanel owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> {
            TableOwner table = owner.getTableView();
            if (row >= 0 && row < table.getRowCount()) {
                table.changeSelection(row, table.convertColumnIndexToView(1), false, false);
            }
        });
    }
}
