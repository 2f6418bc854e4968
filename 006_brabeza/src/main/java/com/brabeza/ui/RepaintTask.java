/*
 * Runs on the timer thread, but hands all of its work to the Swing event thread through
 * invokeLater. Which constructor was used picks the branch. With a frame, the main window's
 * current tab is refreshed and the frame repainted. Otherwise the view's table reselects the given
 * row and the view is refreshed.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Redraws a view after a change: a table view with the current row selected, or the current
 * tab of the main window.
 */
public class RepaintTask extends TimerTask {

    private final TableView view;
    private final int row;
    private final MainFrame frame;

    public RepaintTask(TableView view, int row) {
        this.view = view;
        this.row = row;
        this.frame = null;
    }

    public RepaintTask(MainFrame frame) {
        this.view = null;
        this.row = -1;
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (null != frame) {
                    MainFrame.refreshTab();
                    frame.repaint();
                    return;
                }
                DataTable table = view.getTable();
                // A row of -1, or one past the table's end, leaves the selection unchanged, but
                // the view is still refreshed and repainted.
                if (row >= 0 && row < table.getRowCount()) {
                    table.changeSelection(row, table.convertColumnIndexToView(1), false, false);
                }
                view.refresh(false);
                table.repaint();
            }
        });
    }
}
