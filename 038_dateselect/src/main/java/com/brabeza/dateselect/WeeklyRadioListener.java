package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The weekly marker type of the options dialog: the sample shows the text of that type.
 */
class WeeklyRadioListener implements ActionListener {

    final OptionsDialog owner;

    WeeklyRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getTypeIconLabel().setText(OptionsDialog.getWeeklyLabelText());
    }
}
