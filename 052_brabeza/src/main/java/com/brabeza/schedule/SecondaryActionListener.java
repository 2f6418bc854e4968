/*
 * Passes each action event, with its toolbar, unchanged to RibbonToolbar.dispatchCommand and holds
 * no state of its own.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its RibbonToolbar.
 */
class SecondaryActionListener implements ActionListener {
    final RibbonToolbar owner;

    SecondaryActionListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        RibbonToolbar.dispatchCommand(owner, evt);
    }


}
