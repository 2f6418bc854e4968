package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the menu's copy item from the ribbon's copy button.
 */
class PrevButtonListener implements ActionListener {

    final RibbonToolbar owner;

    PrevButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchNavigate(owner, e);
    }
}
