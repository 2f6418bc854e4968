package com.brabeza.dateselect;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Asks for a file again, on the event thread, when the file chosen could not be opened.
 */
class ScheduledSaveTask extends TimerTask {

    final MainWindow owner;

    ScheduledSaveTask(MainWindow owner) {
        this.owner = owner;
    }

    public void run() {
        SwingUtilities.invokeLater(new FileDialogTask(owner));
    }
}
