/*
 * Forwards each action event of the button, unchanged, to RibbonPanel.forwardFormatAction along
 * with the panel given at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's close-detail button.
 */
class SettingsButtonListener implements ActionListener {

    final RibbonPanel owner;

    SettingsButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardFormatAction(owner, e);
    }
}
