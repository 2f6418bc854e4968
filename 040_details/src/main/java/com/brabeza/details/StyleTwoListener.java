package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second style of the settings dialog: the sample shows the text of that style.
 */
class StyleTwoListener implements ActionListener {

    final SettingsDialog owner;

    StyleTwoListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getModeValue1());
    }
}
