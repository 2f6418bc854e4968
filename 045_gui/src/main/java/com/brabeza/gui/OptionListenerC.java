package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the 045 gui version's settings dialog: when the second option is chosen, its text is shown beside the option icon.
 */
class OptionListenerC implements ActionListener {

    final SettingsDialog owner;

    OptionListenerC(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionLabel2());
    }
}
