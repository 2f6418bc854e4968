/*
 * Passes every action of the first mode radio button, with its event, to the static
 * RibbonPanel.forwardRadioAction together with the owning ribbon panel.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's first mode radio button.
 */
class FirstRadioListener implements ActionListener {

    final RibbonPanel owner;

    FirstRadioListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardRadioAction(owner, e);
    }
}
