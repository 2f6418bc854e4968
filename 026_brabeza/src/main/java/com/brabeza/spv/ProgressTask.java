package com.brabeza.spv;

import java.util.TimerTask;

/**
 * Timer task that shows the progress screen of a file being opened.
 */
public class ProgressTask extends TimerTask {

    final AppConfig frame;

    public ProgressTask(AppConfig frame) {
        this.frame = frame;
    }

    /** The 022 main window, when the task is that window's. */
    private AppContext2 window;

    /** Shows the open progress over the 022 main window (for a large file). */
    public ProgressTask(AppContext2 window) {
        this.frame = null;
        this.window = window;
    }

    @Override
    public void run() {
        if (window != null) {
            window.updateProgress(ProgressScreen.OPEN);
            return;
        }
        frame.scheduleProgress(ProgressScreen.OPEN);
    }
}
