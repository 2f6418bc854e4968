package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the 045 gui version's settings dialog: when no option is chosen, the option text is cleared beside the option icon.
 */
class OptionListenerA implements ActionListener {

    final SettingsDialog owner;

    OptionListenerA(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
