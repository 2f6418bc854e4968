package com.brabeza.spv;

/**
 * Run on the event thread: shows the progress screen of the given kind over the main window.
 */
public class ProgressUpdateTask implements Runnable {

    final AppConfig frame;
    final int kind;

    public ProgressUpdateTask(AppConfig frame, int kind) {
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProgressScreen.show(frame, kind);
    }
}
