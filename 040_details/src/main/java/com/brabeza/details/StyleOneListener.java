package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first style of the settings dialog: the sample shows no text.
 */
class StyleOneListener implements ActionListener {

    final SettingsDialog owner;

    StyleOneListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
