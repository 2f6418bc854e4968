package com.brabeza.desktop;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the settings dialog: fills the date format list again when another
 * separator is chosen than the one the dialog opened with.
 */
class SeparatorListener implements ItemListener {

    final SettingsDialog owner;
    final String separator;

    SeparatorListener(SettingsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED == event.getStateChange()) {
            SettingsDialog.reloadFormats();
        }
    }
}
