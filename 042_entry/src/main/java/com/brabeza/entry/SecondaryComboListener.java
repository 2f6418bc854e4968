package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the export options: fills the date format list again when a
 * separator is chosen.
 */
class SecondaryComboListener implements ItemListener {

    final ExportOptionsDialog owner;
    final String separator;

    SecondaryComboListener(ExportOptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            ExportOptionsDialog.reloadDateOptions();
        }
    }
}
