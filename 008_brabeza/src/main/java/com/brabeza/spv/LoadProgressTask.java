package com.brabeza.spv;

import java.util.TimerTask;

/**
 * Timer task that shows the progress screen while the 008 main window loads a large file.
 */
public class LoadProgressTask extends TimerTask {

    final PrintContext frame;

    public LoadProgressTask(PrintContext frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.postMessage(ProgressScreen.OPEN);
    }
}
