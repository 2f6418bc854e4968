package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third style of the settings dialog: the sample shows the text of that style.
 */
class StyleThreeListener implements ActionListener {

    final SettingsDialog owner;

    StyleThreeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getModeValue2());
    }
}
