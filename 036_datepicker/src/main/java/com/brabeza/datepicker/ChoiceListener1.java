package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choice button 1 of the settings dialog's choice page: its picture shows no text.
 */
class ChoiceListener1 implements ActionListener {

    final SettingsDialog owner;

    ChoiceListener1(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
