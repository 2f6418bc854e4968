package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon's detail combo from its arrow button.
 */
class PinButtonListener implements ActionListener {

    final RibbonToolbar owner;

    PinButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchViewDropdown(owner, e);
    }
}
