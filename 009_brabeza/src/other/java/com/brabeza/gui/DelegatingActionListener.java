/*
 * Passes each action event, with its owning RibbonPanel, to the static
 * RibbonPanel.dispatchViewAction and keeps no state itself.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener {
    final RibbonPanel owner;

    DelegatingActionListener(RibbonPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchViewAction(owner, e);
    }
}
