package com.brabeza.datepicker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the settings dialog: fills the date format list again when a
 * separator is chosen.
 */
class SeparatorListener implements ItemListener {

    final SettingsDialog owner;
    final String separator;

    SeparatorListener(SettingsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            SettingsDialog.refreshFormats();
        }
    }
}
