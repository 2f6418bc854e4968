package com.brabeza.filterbar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the preferences dialog: fills the date format list again when
 * another separator is chosen than the one the dialog opened with.
 */
class FormatChangeListener implements ItemListener {

    final PreferencesDialog owner;
    final String separator;

    FormatChangeListener(PreferencesDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            PreferencesDialog.refreshMonthCombo();
        }
    }
}
