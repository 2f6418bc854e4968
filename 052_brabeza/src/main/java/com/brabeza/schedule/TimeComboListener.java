package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the choice of the ribbon's status combo to the view's filter bar.
 */
class TimeComboListener implements ActionListener {

    final RibbonToolbar owner;

    TimeComboListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCombo(owner, e);
    }
}
