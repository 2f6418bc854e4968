package com.brabeza.platform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the print options: the date samples are shown with the separator
 * chosen, then the stored separator is put back until the dialog is saved.
 */
class DateComboListener implements ItemListener {

    final PrintOptionsDialog owner;
    private final String storedSeparator;

    DateComboListener(PrintOptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        DateFormats.setSeparator((String) PrintOptionsDialog.getComboBox().getSelectedItem());
        PrintOptionsDialog.refreshDateList();
        DateFormats.setSeparator(storedSeparator);
    }
}
