package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches highlighting in place of filtering from the ribbon's check box.
 */
class ShowDatesListener implements ActionListener {

    final RibbonToolbar owner;

    ShowDatesListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchShowDates(owner, e);
    }
}
