package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order choice of the settings dialog: the date sample is shown in the new order.
 */
class DateOrderListener implements ActionListener {

    final SettingsDialog owner;

    DateOrderListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshDateSampleNow();
    }
}
