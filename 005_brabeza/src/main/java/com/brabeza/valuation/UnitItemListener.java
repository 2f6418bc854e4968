package com.brabeza.valuation;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the valuation version's settings dialog (date page): the formats
 * are shown again with the separator chosen, then the stored separator is put back until the
 * dialog is saved.
 */
class UnitItemListener implements ItemListener {

    final SettingsDialog owner;
    private final String storedSeparator;

    UnitItemListener(SettingsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        String separator = (String) SettingsDialog.getDateCombo().getSelectedItem();
        com.brabeza.spv.prf.Preferences.dateFormatSeparator().setValue(separator);
        SettingsDialog.updateDates();
        com.brabeza.spv.prf.Preferences.dateFormatSeparator().setValue(storedSeparator);
    }
}
