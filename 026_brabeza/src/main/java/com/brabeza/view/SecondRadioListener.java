/*
 * Passes every action event it receives to the static RibbonPanel.forwardRadioAction, together
 * with the panel that owns it, and keeps no other state.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's second mode radio button.
 */
class SecondRadioListener implements ActionListener {

    final RibbonPanel owner;

    SecondRadioListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardRadioAction(owner, e);
    }
}
