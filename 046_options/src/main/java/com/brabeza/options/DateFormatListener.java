package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the options dialog: the date formats offered follow the order chosen.
 */
class DateFormatListener implements ActionListener {

    final OptionsDialog owner;

    DateFormatListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshDates();
    }
}
