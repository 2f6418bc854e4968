package com.brabeza.ui;

/**
 * Run on the event thread: loads the file the main window holds again.
 */
public class UiRefreshTask implements Runnable {

    final MainWindow owner;

    public UiRefreshTask(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startLoading();
    }
}
