package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the tables of the detail pane from the ribbon's detail combo.
 */
class ViewComboListener implements ActionListener {

    final RibbonToolbar owner;

    ViewComboListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchPredecessor(owner, e);
    }
}
