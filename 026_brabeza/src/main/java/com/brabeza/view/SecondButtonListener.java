package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 2 of the ribbon's help menu.
 */
class SecondButtonListener implements ActionListener {

    final ToolbarPanel owner;

    SecondButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardFirst(owner, e);
    }
}
