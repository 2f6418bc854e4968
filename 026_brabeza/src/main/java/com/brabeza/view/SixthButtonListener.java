package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of button 6 of the ribbon's help menu.
 */
class SixthButtonListener implements ActionListener {

    final ToolbarPanel owner;

    SixthButtonListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarPanel.forwardFifth(owner, e);
    }
}
