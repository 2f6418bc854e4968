package com.brabeza.viewer;

import com.brabeza.Account;

/**
 * The task whose subproject the window is opening (the task expanded in a Gantt view), kept until
 * the subproject has loaded.
 */
public class AccountSelector {

    private final SPVFrame frame;
    private Account selection = null;

    public AccountSelector(SPVFrame frame) {
        this.frame = frame;
    }

    public void select(Account account) {
        selection = account;
    }

    public boolean hasSelection() {
        return null != selection;
    }

    public Account getSelection() {
        return selection;
    }

    public void clear() {
        selection = null;
    }

    public SPVFrame getFrame() {
        return frame;
    }
}
