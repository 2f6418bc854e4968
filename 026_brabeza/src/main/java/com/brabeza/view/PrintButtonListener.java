/*
 * Forwards a click of the ribbon's first view button, with its event and the owning ribbon, to the
 * ribbon's static forwardToolbarAction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's first view button.
 */
class PrintButtonListener implements ActionListener {

    final RibbonPanel owner;

    PrintButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardToolbarAction(owner, e);
    }
}
