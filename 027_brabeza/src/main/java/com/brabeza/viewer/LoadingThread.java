package com.brabeza.viewer;

import javax.swing.SwingUtilities;

/**
 * Loads the chosen file (or the subproject being opened) away from the event thread, one file at
 * a time, then hides the progress dialog.
 */
public class LoadingThread extends Thread {

    private final SPVFrame frame;

    public LoadingThread(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (frame.loadSemaphore.tryAcquire()) {
            try {
                frame.reloadDocument();
            } finally {
                frame.loadSemaphore.release();
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.closeProgress();
            }
        });
    }
}
