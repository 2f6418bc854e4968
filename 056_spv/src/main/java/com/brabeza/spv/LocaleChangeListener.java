package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the 056 version's settings dialog: the date format samples are
 * made with the separator chosen, then the stored separator is put back.
 */
class LocaleChangeListener implements ItemListener {

    final SettingsDialog owner;
    private final String storedSeparator;

    LocaleChangeListener(SettingsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        String separator = (String) SettingsDialog.getDateCombo().getSelectedItem();
        PreferenceStore.separatorSetting().setValue(separator);
        SettingsDialog.reloadDateOptions();
        PreferenceStore.separatorSetting().setValue(storedSeparator);
    }
}
