package com.brabeza.viewer;

/**
 * Shows a view of the window on the event thread (the view's number).
 */
public class ActionTask implements Runnable {

    private final SPVFrame frame;
    private final int action;

    public ActionTask(SPVFrame frame, int action) {
        this.frame = frame;
        this.action = action;
    }

    public void run() {
        if (frame.isLoaded()) {
            SPVFrame.showView(action, null);
        }
    }
}
