package com.brabeza.datepicker;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open dialog again, on the event thread, after a file could not be opened.
 */
class DeferredOpenTask extends TimerTask {

    final MainWindow owner;

    DeferredOpenTask(MainWindow owner) {
        this.owner = owner;
    }

    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                owner.openFile();
            }
        });
    }
}
