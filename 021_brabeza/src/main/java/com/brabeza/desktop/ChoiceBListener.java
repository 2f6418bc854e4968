package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second choice button of the settings dialog: sets the text of its picture.
 */
class ChoiceBListener implements ActionListener {

    final SettingsDialog owner;

    ChoiceBListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getGroupLabelA());
    }
}
