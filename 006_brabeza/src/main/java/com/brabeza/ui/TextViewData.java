package com.brabeza.ui;

import com.brabeza.Account;

/**
 * What the task detail pane (Controller) shows: a task, and the view it came from, whose
 * previous and next rows the pane's buttons step to.
 */
public class TextViewData {

    private final Account task;
    private final RowSelector source;

    public TextViewData(Account task, RowSelector source) {
        this.task = task;
        this.source = source;
    }

    public Account getTask() {
        return task;
    }

    /** The view the task came from, or null when the pane cannot step through rows. */
    public RowSelector getSource() {
        return source;
    }
}
