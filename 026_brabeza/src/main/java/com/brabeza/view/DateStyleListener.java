package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lists the date formats again when the options dialog's date order (day, month or year first) changes. */
class DateStyleListener implements ActionListener {

    final OptionsDialog owner;

    DateStyleListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.reloadDateFormats();
    }
}
