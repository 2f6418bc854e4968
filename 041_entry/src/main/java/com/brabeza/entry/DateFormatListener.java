package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the settings dialog: fills the date format list again when a
 * separator is chosen.
 */
class DateFormatListener implements ItemListener {

    final SettingsDialog owner;
    final String separator;

    DateFormatListener(SettingsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            SettingsDialog.reloadDateList();
        }
    }
}
