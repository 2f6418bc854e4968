package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the date formats again in the order of day, month and year chosen.
 */
class DateTypeListener implements ActionListener {

    final OptionsDialog owner;

    DateTypeListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateListAll();
    }
}
