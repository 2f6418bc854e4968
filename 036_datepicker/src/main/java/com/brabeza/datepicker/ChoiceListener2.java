package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choice button 2 of the settings dialog's choice page: its picture shows the first option text.
 */
class ChoiceListener2 implements ActionListener {

    final SettingsDialog owner;

    ChoiceListener2(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getLabelOne());
    }
}
