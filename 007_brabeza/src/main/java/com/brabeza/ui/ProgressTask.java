package com.brabeza.ui;

/**
 * Run on the event thread: shows the progress box of the given type over the main window.
 */
public class ProgressTask implements Runnable {

    final MainWindow owner;
    final int type;

    public ProgressTask(MainWindow owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        ProgressIndicator.show(owner, type);
    }
}
