/*
 * Hands each action event and its owning toolbar to RibbonToolbar.handleAction, which does all the
 * handling.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarListener
    implements ActionListener {
    final RibbonToolbar owner;

    RibbonToolbarListener(RibbonToolbar toolbar) {
        owner = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        RibbonToolbar.handleAction(owner, actionEvent);
    }
}
