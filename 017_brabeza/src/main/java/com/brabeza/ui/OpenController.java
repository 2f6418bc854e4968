package com.brabeza.ui;

import com.brabeza.Account;

/**
 * The subproject the 017 main frame is opening: the task that links it, kept until its file is
 * loaded and merged into the open project.
 */
public class OpenController {

    private final SPVFrame owner;
    private Account pending = null;

    public OpenController(SPVFrame owner) {
        this.owner = owner;
    }

    public void setPending(Account task) {
        pending = task;
    }

    public Account getPending() {
        return pending;
    }

    public boolean hasPending() {
        return null != pending;
    }

    public void clear() {
        pending = null;
    }

    public SPVFrame getOwner() {
        return owner;
    }
}
