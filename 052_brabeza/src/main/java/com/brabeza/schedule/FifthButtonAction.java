/*
 * Passes a button press and its event to the ribbon panel's static reload handler, for the panel
 * this listener was made with.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help menu's fifth entry.
 */
class FifthButtonAction implements ActionListener {

    final RibbonPanel owner;

    FifthButtonAction(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.reloadActionPressed(owner, e);
    }
}
