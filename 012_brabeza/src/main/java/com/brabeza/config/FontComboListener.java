package com.brabeza.config;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: the date formats are shown again with the
 * separator chosen, then the stored separator is put back until the dialog is saved.
 */
class FontComboListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    FontComboListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        String separator = (String) OptionsDialog.getFontCombo().getSelectedItem();
        DialogSettings.dateSeparator().setValue(separator);
        OptionsDialog.refreshDateListNow();
        DialogSettings.dateSeparator().setValue(storedSeparator);
    }
}
