package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first mode button of the preferences dialog: sets the text of its picture (none).
 */
class FirstModeListener implements ActionListener {

    final PreferencesDialog owner;

    FirstModeListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getIconLabel().setText("");
    }
}
