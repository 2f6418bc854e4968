package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon's type combo from its arrow button.
 */
class CollapseBListener implements ActionListener {

    final RibbonToolbar owner;

    CollapseBListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchRangeDropdown(owner, e);
    }
}
