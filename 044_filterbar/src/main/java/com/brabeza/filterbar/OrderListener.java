package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the preferences dialog: fill the date format list again in the order
 * chosen.
 */
class OrderListener implements ActionListener {

    final PreferencesDialog owner;

    OrderListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshMonthCombo();
    }
}
