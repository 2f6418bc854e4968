package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Takes the date separator chosen in the preferences (or in the 045 version's settings dialog):
 * lists the date formats again with it.
 */
class DateSeparatorListener implements ItemListener {

    final PreferencesDialog owner;
    final SettingsDialog settingsOwner;
    private final String savedSeparator;

    DateSeparatorListener(PreferencesDialog owner, String savedSeparator) {
        this.owner = owner;
        this.settingsOwner = null;
        this.savedSeparator = savedSeparator;
    }

    DateSeparatorListener(SettingsDialog owner, String savedSeparator) {
        this.owner = null;
        this.settingsOwner = owner;
        this.savedSeparator = savedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (null != settingsOwner) {
                SettingsDialog.refreshMonthList();
                return;
            }
            PreferencesDialog.updateDateFormats();
        }
    }
}
