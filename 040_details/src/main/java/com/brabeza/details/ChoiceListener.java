package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The order buttons of the settings dialog's date page: the date samples are written again in the
 * order chosen.
 */
class ChoiceListener implements ActionListener {

    final SettingsDialog owner;

    ChoiceListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.updateDates();
    }
}
