/*
 * Passes a click of the ribbon's quick back button, with its event, to the owning ribbon's
 * invokeViewAction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's quick back button.
 */
class PrintListener implements ActionListener {

    final RibbonPanel2 owner;

    PrintListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.invokeViewAction(e);
    }
}
