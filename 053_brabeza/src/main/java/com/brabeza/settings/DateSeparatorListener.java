package com.brabeza.settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The separator box of the settings dialog's date page: lists the formats with the separator
 * chosen, then puts the stored separator back (it is stored when the dialog is confirmed).
 */
class DateSeparatorListener implements ItemListener {

    final SettingsDialog dialog;
    final String storedSeparator;

    DateSeparatorListener(SettingsDialog dialog, String storedSeparator) {
        this.dialog = dialog;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        Settings.dateSeparator().setValue((String) SettingsDialog.getLocaleCombo().getSelectedItem());
        SettingsDialog.refreshDateList();
        Settings.dateSeparator().setValue(storedSeparator);
    }
}
