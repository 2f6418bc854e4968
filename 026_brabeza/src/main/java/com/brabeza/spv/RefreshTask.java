package com.brabeza.spv;

/**
 * Run on the event thread after a load: closes the progress screen and clears the busy cursor.
 */
public class RefreshTask implements Runnable {

    final AppConfig frame;

    public RefreshTask(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.onClose();
    }
}
