package com.brabeza.ui;

/**
 * Loads the main window's file in the background; only one load runs at a time.
 */
public class LoaderThread extends Thread {

    final MainWindow owner;

    public LoaderThread(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.loadPermit.tryAcquire()) {
            return;
        }
        try {
            owner.reloadDocument();
        } finally {
            owner.loadPermit.release();
            owner.endBusyAndHideProgress();
        }
    }
}
