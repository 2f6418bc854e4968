package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the options dialog: the date formats offered follow the order chosen.
 */
class DateOrderListener implements ActionListener {

    DateOrderListener(OptionsDialog owner) {
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.refreshDateFormatsNow();
    }
}
