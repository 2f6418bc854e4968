package com.brabeza.ui;

/**
 * Asks the user for a linked file (the resource pool) that is not where the project says; the
 * loading thread waits until the answer is stored as the window's previous path ("" when the
 * user cancelled).
 */
public class LocateFileTask implements Runnable {

    private final MainFrame owner;

    public LocateFileTask(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String path = DocumentChooser.choose(owner, "OPEN_LINKED_FILE");
        MainFrame.setPreviousPath(null == path ? "" : path);
    }
}
