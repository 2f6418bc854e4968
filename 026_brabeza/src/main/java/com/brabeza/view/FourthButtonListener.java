package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 4 of the ribbon's help menu.
 */
class FourthButtonListener implements ActionListener {

    final ToolbarPanel owner;

    FourthButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardThird(owner, e);
    }
}
