/*
 * Refreshes the options dialog's date format lists when another separator is selected, keeping the
 * last separator seen so that choosing the same one again does nothing.
 */
package com.brabeza.schedule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lists the date formats again when another date separator is chosen.
 */
class DateFormatListener implements ItemListener {

    final OptionsDialog owner;
    private String separator;

    DateFormatListener(OptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Deselection events and the separator already held are skipped, so each real change
        // refreshes the lists once.
        if (e.getStateChange() == ItemEvent.SELECTED && !e.getItem().toString().equals(separator)) {
            separator = e.getItem().toString();
            OptionsDialog.refreshDateListAll();
        }
    }
}
