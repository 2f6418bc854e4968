/*
 * Forwards each action event, with the owning RibbonPanel, to RibbonPanel.forwardToolbarAction,
 * which does the work; the listener keeps no state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of a zoom button of the ribbon.
 */
class UnderlineButtonListener implements ActionListener {

    final RibbonPanel owner;

    UnderlineButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardToolbarAction(owner, e);
    }
}
