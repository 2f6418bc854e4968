package com.brabeza.spv;

import com.brabeza.Account;

/**
 * The subproject task whose file the main window is about to open into the current file.
 */
public class PendingDocument {

    final AppConfig frame;
    private Account task = null;

    public PendingDocument(AppConfig frame) {
        this.frame = frame;
    }

    public void set(Account pendingTask) {
        task = pendingTask;
    }

    public Account get() {
        return task;
    }

    public boolean isSet() {
        return task != null;
    }

    public void clear() {
        task = null;
    }
}
