package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth source of the settings dialog: the sample shows its text.
 */
class SourceFourListener implements ActionListener {

    final SettingsDialog owner;

    SourceFourListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionThree());
    }
}
