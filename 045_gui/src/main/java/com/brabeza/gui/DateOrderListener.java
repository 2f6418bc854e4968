package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lists the date formats of the 045 gui version's settings dialog again in the date order chosen. */
class DateOrderListener implements ActionListener {

    final SettingsDialog owner;

    DateOrderListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshMonthList();
    }
}
