package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the main window's fourth menu item from the file menu panel's window button.
 */
class WindowButtonListener implements ActionListener {

    private final ActionController owner;

    WindowButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeFourthMenuItem(owner, e);
    }
}
