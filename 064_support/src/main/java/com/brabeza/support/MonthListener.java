package com.brabeza.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The order radios of the options dialog's date page: list the formats again in the order chosen.
 */
class MonthListener implements ActionListener {

    final OptionsDialog dialog;

    MonthListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateListStatic();
    }
}
