package com.brabeza.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the export options: the date samples are shown with the separator
 * chosen, then the stored separator is put back until the dialog is saved.
 */
class SeparatorListener implements ItemListener {

    final ExportOptionsDialog owner;
    private final String storedSeparator;

    SeparatorListener(ExportOptionsDialog owner, String storedSeparator) {
        this.owner = owner;
        this.storedSeparator = storedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        DateFormats.setSeparator((String) ExportOptionsDialog.getSeparatorCombo().getSelectedItem());
        ExportOptionsDialog.refreshDates();
        DateFormats.setSeparator(storedSeparator);
    }
}
