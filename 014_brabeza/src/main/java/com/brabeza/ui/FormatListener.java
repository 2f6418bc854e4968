package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The style list of the 014 options dialog's date page: when another style than the one stored
 * is picked, the list of date formats is filled again.
 */
class FormatListener implements ItemListener {

    final OptionsDialog owner;
    final String storedStyle;

    FormatListener(OptionsDialog owner, String storedStyle) {
        this.owner = owner;
        this.storedStyle = storedStyle;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            OptionsDialog.refreshDates();
        }
    }
}
