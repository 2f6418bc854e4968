package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second mode button of the preferences dialog: sets the text of its picture.
 */
class SecondModeListener implements ActionListener {

    final PreferencesDialog owner;

    SecondModeListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getIconLabel().setText(PreferencesDialog.getSecondModeKey());
    }
}
