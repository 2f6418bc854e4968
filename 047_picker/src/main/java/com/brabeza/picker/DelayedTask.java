package com.brabeza.picker;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open dialog again, on the event thread, after a file could not be opened.
 */
class DelayedTask extends TimerTask {

    final AppContext owner;

    DelayedTask(AppContext owner) {
        this.owner = owner;
    }

    public void run() {
        SwingUtilities.invokeLater(new FileOpenTask(owner));
    }
}
