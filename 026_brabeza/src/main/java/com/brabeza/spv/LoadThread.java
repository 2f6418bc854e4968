package com.brabeza.spv;

/**
 * Loads the file of the main window's file path in the background; one load at a time. The
 * progress screen is closed on the event thread afterwards, also when no load could start.
 */
public class LoadThread extends Thread {

    final AppConfig frame;

    public LoadThread(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (frame.loadLock.tryAcquire()) {
            try {
                frame.loadDocument();
            } finally {
                frame.loadLock.release();
            }
        }
        frame.scheduleRefresh();
    }
}
