package com.brabeza.filter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: fills the date format list again when another
 * separator is chosen than the one the dialog opened with.
 */
class DateTypeListener implements ItemListener {

    final Navigator owner;
    final String separator;

    DateTypeListener(Navigator owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            Navigator.refreshDateList();
        }
    }
}
