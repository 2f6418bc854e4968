package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third mode button of the preferences dialog: sets the text of its picture.
 */
class ThirdModeListener implements ActionListener {

    final PreferencesDialog owner;

    ThirdModeListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getThirdModeKey());
    }
}
