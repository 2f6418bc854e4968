package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the choice of the ribbon's level combo to the view's filter bar.
 */
class GroupComboListener implements ActionListener {

    final RibbonToolbar owner;

    GroupComboListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCombo(owner, e);
    }
}
