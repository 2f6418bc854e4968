package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choice button 4 of the settings dialog's choice page: its picture shows the third option text.
 */
class ChoiceListener4 implements ActionListener {

    final SettingsDialog owner;

    ChoiceListener4(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getLabelThree());
    }
}
