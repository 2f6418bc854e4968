package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the choice of the ribbon's type combo to the view's filter bar.
 */
class RangeComboListener implements ActionListener {

    final RibbonToolbar owner;

    RangeComboListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchCombo(owner, e);
    }
}
