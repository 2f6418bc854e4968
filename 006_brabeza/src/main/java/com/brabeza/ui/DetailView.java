package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Task detail for the task chosen in the date detail pane.
 */
public class DetailView extends TextViewData {

    private final DetailController controller;

    public DetailView(DetailController controller, Account task) {
        super(task, null);
        this.controller = controller;
    }

    public DetailController getController() {
        return controller;
    }
}
