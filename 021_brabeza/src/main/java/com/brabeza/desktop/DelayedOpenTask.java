package com.brabeza.desktop;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the window's open dialog again a moment after a file could not be used.
 */
public class DelayedOpenTask extends TimerTask {

    final SPVFrame frame;

    public DelayedOpenTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(frame::displayFileChooser);
    }
}
