package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The order buttons of the options dialog's date page: the date samples are written again in the
 * order chosen.
 */
class DateModeListener implements ActionListener {

    final OptionsDialog owner;

    DateModeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDates();
    }
}
