package com.brabeza.ui;

/**
 * Loads the main window's current file away from the event thread.
 */
public class LoadThread extends Thread {

    private final MainFrame owner;

    public LoadThread(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadDocument();
    }
}
