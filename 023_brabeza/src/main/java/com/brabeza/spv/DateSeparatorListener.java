package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the preferences dialog: the date formats are shown again with the
 * separator chosen, then the stored separator is put back until the dialog is saved.
 */
class DateSeparatorListener implements ItemListener {

    final MainWindow owner;
    private final String storedSeparator;

    DateSeparatorListener(MainWindow owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        String separator = (String) MainWindow.getDateSeparatorCombo().getSelectedItem();
        Preferences.dateSeparatorSetting().setValue(separator);
        MainWindow.refreshDates();
        Preferences.dateSeparatorSetting().setValue(storedSeparator);
    }
}
