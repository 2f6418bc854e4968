package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the resource graph when the ribbon's resource graph button is pressed.
 */
class SaveButtonListener implements ActionListener {

    final RibbonToolbar owner;

    SaveButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
