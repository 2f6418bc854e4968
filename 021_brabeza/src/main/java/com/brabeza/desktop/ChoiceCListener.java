package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third choice button of the settings dialog: sets the text of its picture.
 */
class ChoiceCListener implements ActionListener {

    final SettingsDialog owner;

    ChoiceCListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getGroupLabelB());
    }
}
