package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lists the date formats again in the chosen time format (24 hours, 12 hours or automatic). */
class TimeFormatListener implements ActionListener {

    final PreferencesDialog owner;

    TimeFormatListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.updateDateFormats();
    }
}
