package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date/no date choice of the 014 options dialog's date page: the list of date formats is
 * filled again for the choice.
 */
class DateToggleListener implements ActionListener {

    final OptionsDialog owner;

    DateToggleListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDates();
    }
}
