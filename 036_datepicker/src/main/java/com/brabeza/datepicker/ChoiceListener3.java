package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choice button 3 of the settings dialog's choice page: its picture shows the second option text.
 */
class ChoiceListener3 implements ActionListener {

    final SettingsDialog owner;

    ChoiceListener3(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getLabelTwo());
    }
}
