package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lists the date formats with the separator chosen in the options dialog, keeping the stored
 * separator until the dialog is confirmed.
 */
class LocaleListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    LocaleListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        UserSettings.dateSeparator().set((String) OptionsDialog.getLocaleCombo().getSelectedItem());
        OptionsDialog.reloadDateFormats();
        UserSettings.dateSeparator().set(storedSeparator);
    }
}
