package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the options dialog: the date formats offered follow the order chosen.
 */
class DateOrderListener implements ActionListener {

    final DateFormatDialog owner;

    DateOrderListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.reloadDateFormats();
    }
}
