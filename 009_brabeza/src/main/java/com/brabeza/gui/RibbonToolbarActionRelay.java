/*
 * ActionListener that passes every action event with its owner to the static
 * RibbonToolbar.handleAction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionRelay implements ActionListener {
    final RibbonToolbar owner;

    RibbonToolbarActionRelay(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        RibbonToolbar.handleAction(this.owner, ev);
    }
}
