package com.brabeza.ui;

/**
 * Loads away from the event thread: the current file again (reload), or the linked file that is
 * waiting to be merged into the open project.
 */
public class ReloadThread extends Thread {

    private final MainFrame owner;
    private final boolean reload;

    public ReloadThread(MainFrame owner, boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (reload) {
            MainFrame.resetAndSetPath(MainFrame.getCurrentPath());
            owner.loadDocument();
        } else {
            MainFrame.commitPending(owner);
        }
    }
}
