package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the Open dialog from the window's timer (at start when no file was given, or again after
 * a file that cannot be opened).
 */
public class DelayedTask extends TimerTask {

    private final SPVFrame frame;

    public DelayedTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new OpenFileHandler(frame).show();
            }
        });
    }
}
