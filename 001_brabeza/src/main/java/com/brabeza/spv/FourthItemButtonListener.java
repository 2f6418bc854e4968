package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the fourth recent file from the file menu panel.
 */
class FourthItemButtonListener implements ActionListener {

    private final ActionController owner;

    FourthItemButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeItem3(owner, e);
    }
}
