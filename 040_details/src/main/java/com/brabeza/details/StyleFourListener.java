package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth style of the settings dialog: the sample shows the text of that style.
 */
class StyleFourListener implements ActionListener {

    final SettingsDialog owner;

    StyleFourListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getModeValue3());
    }
}
