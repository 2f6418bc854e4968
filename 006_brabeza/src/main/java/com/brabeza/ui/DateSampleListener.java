package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator choice of the settings dialog: the date sample is shown with the chosen
 * separator.
 */
class DateSampleListener implements ItemListener {

    final SettingsDialog owner;
    final String separator;

    DateSampleListener(SettingsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            SettingsDialog.refreshDateSampleNow();
        }
    }
}
