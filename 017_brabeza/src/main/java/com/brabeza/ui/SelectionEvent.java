package com.brabeza.ui;

import com.brabeza.Account;

/**
 * What the 017 resource detail pane is opened on: the task whose resources it shows.
 */
public class SelectionEvent {

    private final Account task;

    public SelectionEvent(Account task) {
        this.task = task;
    }

    public Account getTask() {
        return task;
    }
}
