/*
 * Passes each action event, together with the owning toolbar, to RibbonToolbar.dispatchCommand,
 * which decides what to do; the listener keeps no other state.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the ribbon's zoom menu below its button.
 */
class MenuButtonListener implements ActionListener {

    final RibbonToolbar owner;

    MenuButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCommand(owner, e);
    }
}
