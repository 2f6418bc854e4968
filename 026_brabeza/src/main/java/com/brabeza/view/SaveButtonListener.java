/*
 * Passes every action event it receives to the static RibbonPanel.forwardEditAction, together with
 * the panel that owns it, and keeps no other state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's collapse button.
 */
class SaveButtonListener implements ActionListener {

    final RibbonPanel owner;

    SaveButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardEditAction(owner, e);
    }
}
