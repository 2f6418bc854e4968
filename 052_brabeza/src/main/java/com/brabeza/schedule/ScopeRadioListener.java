package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the size option's text beside the appearance icon.
 */
class ScopeRadioListener implements ActionListener {

    final OptionsDialog owner;

    ScopeRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getSizeOption());
    }
}
