package com.brabeza.viewer;

/**
 * Asks for the update file of the document being opened (the window waits for the answer).
 */
public class RefreshTask implements Runnable {

    private final SPVFrame frame;

    public RefreshTask(SPVFrame frame) {
        this.frame = frame;
    }

    public void run() {
        new FileOpenHandler(frame).show();
    }
}
