package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second source of the settings dialog: the sample shows its text.
 */
class SourceTwoListener implements ActionListener {

    final SettingsDialog owner;

    SourceTwoListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionOne());
    }
}
