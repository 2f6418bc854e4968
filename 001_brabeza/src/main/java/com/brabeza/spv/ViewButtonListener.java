package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the main window's first menu item from the file menu panel's view button.
 */
class ViewButtonListener implements ActionListener {

    private final ActionController owner;

    ViewButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeFirstMenuItem(owner, e);
    }
}
