package com.brabeza.dateselect;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The separator box of the options dialog's date page: the date samples are written again with
 * the separator chosen; the stored separator stays until the dialog is confirmed.
 */
class ZoneListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    ZoneListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        DateFormats.useSeparator((String) OptionsDialog.getZoneCombo().getSelectedItem());
        OptionsDialog.refreshDates();
        DateFormats.useSeparator(storedSeparator);
    }
}
