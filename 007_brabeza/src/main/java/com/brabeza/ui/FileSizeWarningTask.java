package com.brabeza.ui;

import java.util.TimerTask;

/**
 * Run when a large file starts loading: shows the progress box while it loads.
 */
public class FileSizeWarningTask extends TimerTask {

    final MainWindow owner;

    public FileSizeWarningTask(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showProgressLater(ProgressIndicator.TYPE_OPEN);
    }
}
