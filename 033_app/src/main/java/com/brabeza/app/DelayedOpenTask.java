package com.brabeza.app;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open dialog again, on the event thread, after a file could not be opened.
 */
class DelayedOpenTask extends TimerTask {

    final MainWindow owner;

    DelayedOpenTask(MainWindow owner) {
        this.owner = owner;
    }

    public void run() {
        SwingUtilities.invokeLater(new FileOpenTask(owner));
    }
}
