package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the progress dialog while a large file is loaded.
 */
public class ProgressTask extends TimerTask {

    private final SPVFrame frame;

    public ProgressTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ProgressDialog.show(frame, 0);
            }
        });
    }
}
