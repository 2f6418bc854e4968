package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu's select-all item from the ribbon's select-all button.
 */
class NextButtonListener implements ActionListener {

    final RibbonToolbar owner;

    NextButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchNavigate(owner, e);
    }
}
