package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the resource sheet when the ribbon's resource sheet button is pressed.
 */
class OpenButtonListener implements ActionListener {

    final RibbonToolbar owner;

    OpenButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
