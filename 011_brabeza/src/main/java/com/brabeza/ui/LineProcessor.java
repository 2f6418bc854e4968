package com.brabeza.ui;

import com.brabeza.spv.BaseFrame;

/**
 * Opens the file another program asked the 011 main frame to open (read by the
 * {@link InputWatcher}), on its own thread so the watcher keeps polling while a large file loads;
 * one load at a time.
 */
public class LineProcessor extends Thread {

    final InputWatcher watcher;

    public LineProcessor(InputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        BaseFrame owner = watcher.owner;
        if (owner.loadLock.tryAcquire()) {
            try {
                owner.loadDocument();
            } finally {
                owner.loadLock.release();
            }
        }
        owner.scheduleRefresh();
    }
}
