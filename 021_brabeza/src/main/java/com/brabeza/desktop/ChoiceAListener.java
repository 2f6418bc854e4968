package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first choice button of the settings dialog: clears the text of its picture.
 */
class ChoiceAListener implements ActionListener {

    final SettingsDialog owner;

    ChoiceAListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText("");
    }
}
