/*
 * Repaints one row of the owner's table view on the event thread, or the whole table when the row
 * is out of range.
 */
package com.brabeza.ui;

import java.awt.Rectangle;
import java.util.TimerTask;
import javax.swing.SwingUtilities;

/**
 * Draws the given row of a task table again (after the current task changed).
 */
class RepaintRowTask extends TimerTask {

    private final ResultTablePanel owner;
    private final int row;

    RepaintRowTask(ResultTablePanel owner, int row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        // The timer calls run on its own thread, while Swing painting belongs on the event thread.
        SwingUtilities.invokeLater(() -> {
            TableOwner table = owner.getTableView();
            if (row >= 0 && row < table.getRowCount()) {
                Rectangle r = table.getCellRect(row, 0, true);
                table.repaint(0, r.y, table.getWidth(), r.height);
            } else {
                table.repaint();
            }
        });
    }
}
