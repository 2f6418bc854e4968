package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the second recent file from the file menu panel.
 */
class SecondItemButtonListener implements ActionListener {

    private final ActionController owner;

    SecondItemButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeItem1(owner, e);
    }
}
