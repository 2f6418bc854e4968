package com.brabeza.ui;

/**
 * Run on the event thread: shows the progress box of the given type over the main window.
 */
public class ProgressTask implements Runnable {

    final MainWindow owner;
    /** The 017 main frame, when the box is shown over that one. */
    final SPVFrame frame;
    final int type;

    public ProgressTask(MainWindow owner, int type) {
        this.owner = owner;
        this.frame = null;
        this.type = type;
    }

    /** Shows the progress box of the given type over the 017 main frame. */
    public ProgressTask(SPVFrame frame, int type) {
        this.owner = null;
        this.frame = frame;
        this.type = type;
    }

    @Override
    public void run() {
        if (null != frame) {
            ProgressIndicator.show(frame, type);
            return;
        }
        ProgressIndicator.show(owner, type);
    }
}
