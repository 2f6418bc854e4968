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

    @Override
    public void run() {
        frame.scheduleProgress(ProgressScreen.OPEN);
    }
}
