package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Holds the subproject task whose linked file the main window is about to load into the open
 * project.
 */
public class OpenPendingHolder {

    private final MainFrame owner;
    private Account pending;

    public OpenPendingHolder(MainFrame owner, Account pending) {
        this.owner = owner;
        this.pending = pending;
    }

    public void set(Account task) {
        pending = task;
    }

    public Account get() {
        return pending;
    }

    public boolean isPending() {
        return null != pending;
    }

    public void clear() {
        pending = null;
    }

    public MainFrame getOwner() {
        return owner;
    }
}
