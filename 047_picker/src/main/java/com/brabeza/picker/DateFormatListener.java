package com.brabeza.picker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: fills the date format list again when another
 * separator is chosen.
 */
class DateFormatListener implements ItemListener {

    final DateFormatDialog owner;
    final String separator;

    DateFormatListener(DateFormatDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            DateFormatDialog.reloadDateFormats();
        }
    }
}
