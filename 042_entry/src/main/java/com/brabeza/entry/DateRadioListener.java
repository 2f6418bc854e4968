package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the export options: fill the date format list again in the order chosen.
 */
class DateRadioListener implements ActionListener {

    final ExportOptionsDialog owner;

    DateRadioListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.reloadDateOptions();
    }
}
