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

    /** Takes the task (the 017 search pane's name of {@link #select(Account)}). */
    public void open(Account task) {
        select(task);
    }

    public Account getSelection() {
        return selection;
    }

    public TableSource getOwner() {
        return owner;
    }
}
