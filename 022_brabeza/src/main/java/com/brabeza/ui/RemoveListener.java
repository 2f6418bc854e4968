package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The delete button of the 022 list view: removes every entry of its list.
 */
class RemoveListener implements ActionListener {

    final ListPanel owner;

    RemoveListener(ListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().clear();
    }
}
