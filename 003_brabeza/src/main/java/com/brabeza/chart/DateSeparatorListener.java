package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the chart version's options dialog: the date formats are shown
 * again with the separator chosen, then the stored separator is put back until the dialog is
 * saved.
 */
class DateSeparatorListener implements ItemListener {

    final OptionsDialog owner;
    private final String storedSeparator;

    DateSeparatorListener(OptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        String separator = (String) OptionsDialog.getDateSeparatorCombo().getSelectedItem();
        Settings.dateSeparator().setValue(separator);
        OptionsDialog.refreshFormatList();
        Settings.dateSeparator().setValue(storedSeparator);
    }
}
