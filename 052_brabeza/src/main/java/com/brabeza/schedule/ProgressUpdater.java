package com.brabeza.schedule;

import java.text.NumberFormat;

/**
 * Shows how far a file has been read (in percent) in the status line of the main window.
 */
class ProgressUpdater implements Runnable {

    final BaseFrame frame;
    final int progress;

    ProgressUpdater(BaseFrame frame, int progress) {
        this.frame = frame;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (null != BaseFrame.statusLabel) {
            BaseFrame.statusLabel.setText(NumberFormat.getPercentInstance().format(progress / 100.0));
        }
    }
}
