/*
 * Forwards each action event to RibbonPanel.openActionPressed together with the ribbon panel it
 * was built for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the help menu's third entry.
 */
class ThirdButtonAction implements ActionListener {

    final RibbonPanel owner;

    ThirdButtonAction(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.openActionPressed(owner, e);
    }
}
