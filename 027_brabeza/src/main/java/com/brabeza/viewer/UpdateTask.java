package com.brabeza.viewer;

/**
 * Brings the window's title and controls up to date with the open document.
 */
public class UpdateTask implements Runnable {

    private final SPVFrame frame;

    public UpdateTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        frame.updateTitle();
    }
}
