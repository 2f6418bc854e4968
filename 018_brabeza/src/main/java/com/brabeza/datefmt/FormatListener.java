package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the options dialog: the date format combo is filled again so its
 * samples show the order chosen.
 */
class FormatListener implements ActionListener {

    final OptionsDialog owner;

    FormatListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.reloadFormatChoices();
    }
}
