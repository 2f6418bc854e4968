package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the open command of the main window from the file menu panel's logo button.
 */
class LogoButtonListener implements ActionListener {

    private final ActionController owner;

    LogoButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeThirdMenuItem(owner, e);
    }
}
