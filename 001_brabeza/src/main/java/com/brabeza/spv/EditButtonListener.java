package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the command of the main window's secondary button from the file menu panel's edit button.
 */
class EditButtonListener implements ActionListener {

    private final ActionController owner;

    EditButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeSecondListener(owner, e);
    }
}
