package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 5 of the ribbon's help menu.
 */
class FifthButtonListener implements ActionListener {

    final ToolbarPanel owner;

    FifthButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardFourth(owner, e);
    }
}
