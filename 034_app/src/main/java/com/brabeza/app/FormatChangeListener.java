package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the settings dialog: the date samples are shown with the separator
 * chosen, then the stored separator is put back until the dialog is saved.
 */
class FormatChangeListener implements ItemListener {

    final SettingsDialog owner;
    private final String storedSeparator;

    FormatChangeListener(SettingsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        DateFormats.setSeparator((String) SettingsDialog.getFormatCombo().getSelectedItem());
        SettingsDialog.refreshDatesNow();
        DateFormats.setSeparator(storedSeparator);
    }
}
