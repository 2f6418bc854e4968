package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date mode radios of the valuation version's settings dialog (date page): the format combo
 * is filled again with the formats of the mode chosen.
 */
class DateModeListener implements ActionListener {

    final SettingsDialog owner;

    DateModeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.updateDates();
    }
}
