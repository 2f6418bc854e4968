package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the 055 version's preferences dialog: the date format combo is filled
 * again, so its samples show the order chosen.
 */
class DateModeListener implements ActionListener {

    final PreferencesDialog owner;

    DateModeListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshDates();
    }
}
