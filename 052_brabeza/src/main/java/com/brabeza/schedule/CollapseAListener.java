package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens or closes the list of the ribbon's status combo from its arrow button.
 */
class CollapseAListener implements ActionListener {

    final RibbonToolbar owner;

    CollapseAListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchTimeDropdown(owner, e);
    }
}
