/*
 * Passes each action to ListController's static handler with its owner; the event itself is not
 * passed on.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListActionListener implements ActionListener {
    final ListController owner;

    ListActionListener(ListController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ListController.handleAction(owner);
    }
}
