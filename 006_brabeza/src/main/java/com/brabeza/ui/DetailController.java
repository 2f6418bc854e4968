package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Keeps the task chosen in a detail pane, and the view the pane reports it to.
 */
public class DetailController {

    private final TableSource owner;
    private Account selection = null;

    public DetailController(TableSource owner) {
        this.owner = owner;
    }

    public void select(Account task) {
        selection = task;
    }

    public Account getSelection() {
        return selection;
    }

    public TableSource getOwner() {
        return owner;
    }
}
