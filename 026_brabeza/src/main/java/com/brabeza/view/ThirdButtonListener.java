package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 3 of the ribbon's help menu.
 */
class ThirdButtonListener implements ActionListener {

    final ToolbarPanel owner;

    ThirdButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardSecond(owner, e);
    }
}
