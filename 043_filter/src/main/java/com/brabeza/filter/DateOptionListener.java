package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order buttons of the options dialog: fill the date format list again in the order chosen.
 */
class DateOptionListener implements ActionListener {

    final Navigator owner;

    DateOptionListener(Navigator owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.refreshDateList();
    }
}
