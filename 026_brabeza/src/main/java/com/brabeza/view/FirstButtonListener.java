package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 1 of the ribbon's help menu.
 */
class FirstButtonListener implements ActionListener {

    final ToolbarPanel owner;

    FirstButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardHome(owner, e);
    }
}
