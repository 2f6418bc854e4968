package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first source of the settings dialog: the sample shows no text.
 */
class SourceOneListener implements ActionListener {

    final SettingsDialog owner;

    SourceOneListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
