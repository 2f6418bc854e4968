package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order choice of the options dialog: the date samples are shown in the new order.
 */
class DateActionListener implements ActionListener {

    final OptionsPanel owner;

    DateActionListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.refreshDates();
    }
}
