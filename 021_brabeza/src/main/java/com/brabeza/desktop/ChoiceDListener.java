package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth choice button of the settings dialog: sets the text of its picture.
 */
class ChoiceDListener implements ActionListener {

    final SettingsDialog owner;

    ChoiceDListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getGroupLabelC());
    }
}
