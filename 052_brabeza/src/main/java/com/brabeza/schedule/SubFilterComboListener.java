package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the choice of the ribbon's resource combo to the view's filter bar.
 */
class SubFilterComboListener implements ActionListener {

    final RibbonToolbar owner;

    SubFilterComboListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCombo(owner, e);
    }
}
