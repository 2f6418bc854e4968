package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The daily marker type of the options dialog: the sample shows the text of that type.
 */
class DailyRadioListener implements ActionListener {

    final OptionsDialog owner;

    DailyRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getTypeIconLabel().setText(OptionsDialog.getDailyLabelText());
    }
}
