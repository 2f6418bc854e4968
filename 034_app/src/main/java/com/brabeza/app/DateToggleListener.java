package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order choice of the settings dialog: the date samples are shown in the new order.
 */
class DateToggleListener implements ActionListener {

    final SettingsDialog owner;

    DateToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshDatesNow();
    }
}
