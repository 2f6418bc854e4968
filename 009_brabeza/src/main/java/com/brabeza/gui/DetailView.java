package com.brabeza.gui;

import com.brabeza.Account;

/**
 * The task the result pane opens in the task detail pane ({@link ItemPanel}): a single task, whose
 * row is 0.
 */
class DetailView extends ItemPanel {

    DetailView(Account task) {
        super(task);
    }

    /** The row of the task: always 0. */
    int getState() {
        return getSelection();
    }
}
