/*
 * Relays each action event to RibbonButtonPanel.invokeSecondItem along with the panel supplied at
 * construction; the relay holds no other state.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonActionRelay implements ActionListener {

    final RibbonButtonPanel owner;

    RibbonActionRelay(RibbonButtonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonButtonPanel.invokeSecondItem(this.owner, event);
    }
}
