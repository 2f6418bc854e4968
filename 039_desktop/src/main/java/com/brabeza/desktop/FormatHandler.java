package com.brabeza.desktop;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: fills the date format list again when another
 * separator is chosen than the one the dialog opened with.
 */
class FormatHandler implements ItemListener {

    final OptionsDialog owner;
    final String separator;

    FormatHandler(OptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED == event.getStateChange()) {
            OptionsDialog.refreshDateItemsAndSelection();
        }
    }
}
