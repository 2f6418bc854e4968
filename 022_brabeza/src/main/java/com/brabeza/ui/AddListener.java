package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The new-entry button of the 022 list view: reads the rows of its list again.
 */
class AddListener implements ActionListener {

    final ListPanel owner;

    AddListener(ListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().reload();
    }
}
