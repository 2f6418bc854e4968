package com.brabeza.datepicker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator combo of the options dialog: fills the date format list again when a
 * separator is chosen.
 */
class DateSeparatorListener implements ItemListener {

    final OptionsDialog owner;
    final String separator;

    DateSeparatorListener(OptionsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
            OptionsDialog.reloadDateChoices();
        }
    }
}
