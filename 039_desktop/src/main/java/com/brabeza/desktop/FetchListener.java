package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fetch button of the task list view: lists the tasks again.
 */
public class FetchListener implements ActionListener {

    final TablePanel2 owner;

    public FetchListener(TablePanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.refreshTable();
    }
}
