package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth mode button of the preferences dialog: sets the text of its picture.
 */
class FourthModeListener implements ActionListener {

    final PreferencesDialog owner;

    FourthModeListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getFourthModeKey());
    }
}
