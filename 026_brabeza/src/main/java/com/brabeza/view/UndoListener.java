/*
 * Passes each action event to invokeOpen on the RibbonPanel2 it was built with; the listener holds
 * nothing else.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's quick print button.
 */
class UndoListener implements ActionListener {

    final RibbonPanel2 owner;

    UndoListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.invokeOpen(e);
    }
}
