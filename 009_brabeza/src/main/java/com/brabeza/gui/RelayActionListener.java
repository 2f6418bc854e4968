/*
 * Passes each action event, with its owning RibbonToolbar, to the static
 * RibbonToolbar.handleAction; no state is kept here.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {
    final RibbonToolbar owner;

    RelayActionListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.handleAction(owner, e);
    }
}
