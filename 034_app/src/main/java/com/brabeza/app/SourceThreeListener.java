package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third source of the settings dialog: the sample shows its text.
 */
class SourceThreeListener implements ActionListener {

    final SettingsDialog owner;

    SourceThreeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getOptionTwo());
    }
}
